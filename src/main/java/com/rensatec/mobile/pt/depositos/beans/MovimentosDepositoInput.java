/*
 * Request body for a page of deposit movements. It extends JSONRequestBody and offers only
 * setters, so values go in through the setters and are read back only by whatever serializes the
 * body.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class MovimentosDepositoInput extends JSONRequestBody implements
		Serializable {

	private static final long serialVersionUID = 1L;

	private String dataFim;

	private String dataInicio;

	private String dataPagina;

	private String horaUltimoMov;

	/**
	 * Primitive int, so an unset page index is sent as 0 rather than absent.
	 */
	private int indicePagina;

	private String numeroConta;

	private String tipoDeposito;

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public void setDataPagina(String dataPagina) {
		this.dataPagina = dataPagina;
	}

	public void setHoraUltimoMov(String horaUltimoMov) {
		this.horaUltimoMov = horaUltimoMov;
	}

	public void setIndicePagina(int indicePagina) {
		this.indicePagina = indicePagina;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setTipoDeposito(String tipoDeposito) {
		this.tipoDeposito = tipoDeposito;
	}

}
