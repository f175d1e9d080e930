/*
 * Request body carrying a single BigInteger cctit value, set through its only setter; it extends
 * JSONRequestBody and is Serializable.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigInteger;

public class CcTitInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	private BigInteger cctit;

	public void setCctit(BigInteger cctit)
	{
		this.cctit = cctit;
	}
}
