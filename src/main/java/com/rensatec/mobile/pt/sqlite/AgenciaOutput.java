/*
 * Persisted agency record, stored through SugarRecord, holding address, contact, distance and time
 * data plus a raw type code and a geometry string. The nested enum turns the stored code into a
 * type. initAgencia derives the coordinates and a zero-padded number string from geometry and
 * numero, so latitude, longitude and getNumero stay null until it has run or the setters have been
 * used.
 */
package com.rensatec.mobile.pt.sqlite;

import android.annotation.SuppressLint;

import com.rensatec.mobile.pt.util.AppUtils;
import com.orm.SugarRecord;

import java.io.Serializable;

public class AgenciaOutput extends SugarRecord<AgenciaOutput> implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public enum TipoAgencia {

		PARTICULAR("P"), EMPRESA("E"), DESCONHECIDO("");

		private String mTipo;

		TipoAgencia(String tipo) {
			mTipo = tipo;
		}

		/**
		 * Matching ignores case, so "p" gives PARTICULAR and "e" gives EMPRESA; null, empty or any
		 * other code gives DESCONHECIDO.
		 */
		public static TipoAgencia fromString(String tipo) {
			if (AppUtils.isNullOrEmptyString(tipo)) {
				return DESCONHECIDO;
			}

			if (tipo.equalsIgnoreCase("P"))
				return PARTICULAR;
			else if (tipo.equalsIgnoreCase("E"))
				return EMPRESA;

			return DESCONHECIDO;
		}

		public String getTipoAgencia() {
			return mTipo;
		}
	}

	private double distancia;
	private String descricao;
	private String morada;
	private String codigo_postal;
	private String numeroString;
	private String localidade;
	private String telefone;
	/**
	 * Raw type code. BBVADatabaseHelper filters agencies on this column, and getTipoAgencia maps
	 * it through TipoAgencia.fromString.
	 */
	private String Tipo;
	private String nome;
	private double tempo;
	private String geometry;
	private String tempoStr;
	private int numero;

	private Double latitude = null;
	private Double longitude = null;

	public AgenciaOutput() {}

	public String getCodigoPostal() {
		return codigo_postal;
	}

	public String getCodigo_postal() {
		return codigo_postal;
	}

	public String getDescricao() {
		return descricao;
	}

	public double getDistancia() {
		return distancia;
	}

	public String getGeometry() {
		return geometry;
	}

	public Double getLatitude() {
		return latitude;
	}

	public String getLocalidade() {
		return localidade;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getMorada() {
		return morada;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * Returns the formatted string set by initAgencia or setNumeroString, not the int numero.
	 */
	public String getNumero() {
		return numeroString;
	}

	public String getNumeroString() {
		return numeroString;
	}

	public String getTelefone() {
		return telefone;
	}

	public double getTempo() {
		return tempo;
	}

	public String getTempoStr() {
		return tempoStr;
	}

	public String getTipo() {
		return Tipo;
	}

	public TipoAgencia getTipoAgencia() {
		return TipoAgencia.fromString(Tipo);
	}

	// Strips the point markup and reads "longitude,latitude" from the geometry
	@SuppressLint("DefaultLocale")
	public void initAgencia() {
		// Example: "<Point><coordinates>-9.14,38.72,0.0</coordinates></Point>" becomes
		// "-9.14,38.72" after both replacements, giving longitude -9.14 and latitude 38.72.
		// Geometry must be non-null and hold at least two numeric comma-separated parts, or this
		// throws. An altitude other than 0.0 is not stripped, but the extra part is ignored.
		geometry = geometry.replaceAll("\\<Point\\>\\<?coordinates\\>", "");
		geometry = geometry.replaceAll(
				"\\,0\\.0\\<\\/coordinates\\>\\<\\/Point\\>", "");
		String[] temp = geometry.split("\\,");
		latitude = Double.valueOf(temp[1]);
		longitude = Double.valueOf(temp[0]);
		// Pads to at least three digits: 7 becomes "007", while 1234 stays "1234".
		numeroString = String.format("%03d", numero);
	}

	public void setCodigo_postal(String codigo_postal) {
		this.codigo_postal = codigo_postal;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setDistancia(double distancia) {
		this.distancia = distancia;
	}

	public void setGeometry(String geometry) {
		this.geometry = geometry;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public void setNumeroString(String numeroString) {
		this.numeroString = numeroString;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public void setTempo(double tempo) {
		this.tempo = tempo;
	}

	public void setTempoStr(String tempoStr) {
		this.tempoStr = tempoStr;
	}

	public void setTipo(String tipo) {
		Tipo = tipo;
	}

	@Override
	public String toString() {
		return nome;
	}

}
