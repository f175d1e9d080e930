/*
 * Request body carrying one cabaz string, set by its only setter; IndexOutput returns the same
 * cabaz field.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class IndexInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String cabaz;

	public void setCabaz(String cabaz)
	{
		this.cabaz = cabaz;
	}
}
