/*
 * Empty serializable base type that quote results such as IndexOutput extend.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.io.Serializable;

public class BaseQuoteOutput implements Serializable
{
	private static final long serialVersionUID = 1L;
}
