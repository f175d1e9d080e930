/*
 * Persisted configuration record, stored through SugarRecord, holding headquarters contact details
 * and location, a card prefix, a support message and several remote URLs. getDefaultConfiguration
 * builds a fully populated instance, which BBVADatabaseHelper.writeConfiguration saves when handed
 * null. BBVADatabaseHelper reads the stored record by id 1 and exposes each field through its own
 * getter, returning null when no record exists.
 */
package com.rensatec.mobile.pt.sqlite;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ConfigurationOutput extends SugarRecord<ConfigurationOutput>
		implements Serializable {

	private static final String TAG = ConfigurationOutput.class.getSimpleName();

	/**
	 * Keeping this constant lets previously serialized instances still deserialize after
	 * compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each call returns a new, unsaved instance with every field filled, so a caller may change it
	 * before saving without affecting later defaults.
	 */
	public static ConfigurationOutput getDefaultConfiguration() {
		ConfigurationOutput configuration = new ConfigurationOutput();
		configuration.setCodPosSede("0000-000 Localidade");
		configuration.setEmail("support@bank.example");
		// Latitude and longitude are plain doubles, which
		// BBVADatabaseHelper.getHeadquartersLocation returns as a latitude-then-longitude pair.
		configuration.setLatitudeSede(38.7222846);
		configuration.setLongitudeSede(-9.146809);
		configuration.setMoradaSede("Rua Exemplo 1");
		// This equals the fallback in BBVADatabaseHelper.getPrefixo, so the prefix is the same
		// whether or not a record is stored; changing one without the other makes them differ.
		configuration.setPrefixoCartao("91374900");
		configuration.setTelefoneSede("800 000 000");
		configuration.setTelefoneEstrangeiroSede("+351 20 000 00 00");
		configuration
				.setUrlAgencias("https://config.bank.example//agencias.json");
		configuration
				.setUrlBanner_android("https://config.bank.example//banner_android.9.png");
		configuration
				.setUrlReleaseNotes("https://config.bank.example//releasenotes/index.html");
		configuration
				.setUrlPrecario("https://www.bank.example/estaticos/precario.pdf");
		// The text keeps a literal {0} marker, and nothing in this class fills it.
		configuration
				.setMensagemSlod("Ocorreu um erro ({0}). Para mais informações contacte o seu Gestor ou a Linha de Apoio e Cartões 800 000 000 gratuitamente (+351 20 000 00 00 a partir do estrangeiro) disponível de segunda a sexta-feira das 7h às 21h e sábados das 9h às 21h");
		return configuration;
	}

	private String codPosSede;

	private String email;

	/**
	 * Primitive doubles default to 0.0, so a record saved without coordinates yields 0.0 rather
	 * than null.
	 */
	private double latitudeSede;

	private double longitudeSede;

	private String mensagemSlod;
	private String moradaSede;
	private String prefixoCartao;
	private String telefoneEstrangeiroSede;
	private String telefoneSede;
	private String urlAgencias;
	private String urlBanner_android;

	private String urlPrecario;
	private String urlReleaseNotes;

	public ConfigurationOutput() {}

	public String getCodPosSede() {
		return codPosSede;
	}

	public String getEmail() {
		return email;
	}

	public double getLatitudeSede() {
		return latitudeSede;
	}

	public double getLongitudeSede() {
		return longitudeSede;
	}

	public String getMensagemSlod() {
		return mensagemSlod;
	}

	public String getMoradaSede() {
		return moradaSede;
	}

	public String getPrefixoCartao() {
		return prefixoCartao;
	}

	public String getTelefoneEstrangeiroSede() {
		return telefoneEstrangeiroSede;
	}

	public String getTelefoneSede() {
		return telefoneSede;
	}

	public String getUrlAgencias() {
		return urlAgencias;
	}

	public String getUrlBanner_android() {
		return urlBanner_android;
	}

	public String getUrlPrecario() {
		return urlPrecario;
	}

	public String getUrlReleaseNotes() {
		return urlReleaseNotes;
	}

	public void setCodPosSede(String codPosSede) {
		this.codPosSede = codPosSede;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLatitudeSede(double latitudeSede) {
		this.latitudeSede = latitudeSede;
	}

	public void setLongitudeSede(double longitudeSede) {
		this.longitudeSede = longitudeSede;
	}

	public void setMensagemSlod(String mensagemSlod) {
		this.mensagemSlod = mensagemSlod;
	}

	public void setMoradaSede(String moradaSede) {
		this.moradaSede = moradaSede;
	}

	public void setPrefixoCartao(String prefixoCartao) {
		this.prefixoCartao = prefixoCartao;
	}

	public void setTelefoneEstrangeiroSede(String telefoneEstrangeiroSede) {
		this.telefoneEstrangeiroSede = telefoneEstrangeiroSede;
	}

	public void setTelefoneSede(String telefoneSede) {
		this.telefoneSede = telefoneSede;
	}

	public void setUrlAgencias(String urlAgencias) {
		this.urlAgencias = urlAgencias;
	}

	public void setUrlBanner_android(String urlBanner_android) {
		this.urlBanner_android = urlBanner_android;
	}

	public void setUrlPrecario(String urlPrecario) {
		this.urlPrecario = urlPrecario;
	}

	public void setUrlReleaseNotes(String urlReleaseNotes) {
		this.urlReleaseNotes = urlReleaseNotes;
	}

}
