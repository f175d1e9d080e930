/*
 * Empty abstract base for payloads that JSONRequest places beside the header.
 */
package com.rensatec.mobile.pt.util.network;

public abstract class JSONRequestBody {

}
