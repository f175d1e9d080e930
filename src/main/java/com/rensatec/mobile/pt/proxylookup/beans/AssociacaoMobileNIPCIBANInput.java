/*
 * Request body with no fields of its own; any content it carries comes from JSONRequestBody.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class AssociacaoMobileNIPCIBANInput extends JSONRequestBody implements Serializable {

	public AssociacaoMobileNIPCIBANInput(){}


}
