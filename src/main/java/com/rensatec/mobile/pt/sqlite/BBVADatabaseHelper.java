/*
 * Singleton over SugarRecord storage for the agency list and a single configuration record. init
 * must run before getInstance returns anything but null. Constructing the helper deletes every
 * stored agency, so agencies have to be saved with putAgencias afterwards. Each configuration
 * getter reads the record with id 1 afresh and returns null when none is stored, except
 * getPrefixo, which falls back to a fixed prefix.
 */
package com.rensatec.mobile.pt.sqlite;

import com.orm.SugarRecord;

import java.util.List;

import app.util.pool.Pair2;

public class BBVADatabaseHelper {

	private final static String TAG = BBVADatabaseHelper.class.getSimpleName();

	private static BBVADatabaseHelper sDatabaseHelper;
	
	/**
	 * The type code is bound as a parameter with no wildcards, so the LIKE acts as an equality
	 * test, and SQLite applies it case-insensitively for ASCII letters.
	 */
	private List<AgenciaOutput> getAgencias(String tipo) {
		return SugarRecord
				.find(AgenciaOutput.class, "Tipo like ?", new String[] { tipo });
	}

	public static BBVADatabaseHelper getInstance() {
		return sDatabaseHelper;
	}

	public static void init() {
		// The helper is created only once; later calls keep the existing instance and therefore do
		// not clear the agencies again.
		if (sDatabaseHelper == null) {
			sDatabaseHelper = new BBVADatabaseHelper();
		}
	}


	public BBVADatabaseHelper() {

		clearAgencies();
	}


	public void clearAgencies() {
		SugarRecord.deleteAll(AgenciaOutput.class);
	}

	public List<AgenciaOutput> getAgenciasEmpresariais() {
		return getAgencias(AgenciaOutput.TipoAgencia.EMPRESA.getTipoAgencia());
	}

	public List<AgenciaOutput> getAgenciasParticulares() {
		return getAgencias(AgenciaOutput.TipoAgencia.PARTICULAR
				.getTipoAgencia());
	}

	public String getAgenciesUrl() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getUrlAgencias();
	}


	public String getCodigoPostalSede() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getCodPosSede();
	}

	/**
	 * The pair holds latitude first, then longitude.
	 */
	public Pair2<Double, Double> getHeadquartersLocation() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return new Pair2<>(configuration.getLatitudeSede(),
				configuration.getLongitudeSede());
	}

	public String getMensagemSlod() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getMensagemSlod();
	}

	public String getMoradaSede() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getMoradaSede();
	}

	public String getPrefixo() {

		ConfigurationOutput configuration = readConfiguration();

		// The fallback equals the prefix in ConfigurationOutput.getDefaultConfiguration, so
		// callers get the same value whether or not a configuration was ever written.
		return configuration != null ? configuration.getPrefixoCartao()
				: "91374900";
	}

	public String getSupportEmail() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getEmail();
	}


	public String getTelefoneEstrangeiroSede() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getTelefoneEstrangeiroSede();
	}


	public String getTelefoneSede() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getTelefoneSede();
	}

	public String getUrlBanner() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getUrlBanner_android();
	}

	public String getUrlPrecario() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getUrlPrecario();
	}

	public String getUrlReleaseNotes() {
		ConfigurationOutput configuration = readConfiguration();

		if (configuration == null) {
			return null;
		}

		return configuration.getUrlReleaseNotes();
	}

	public boolean hasAgencies() {
		// Counts agency rows with no filter, so the result is true as soon as at least one row
		// exists.
		return SugarRecord.count(AgenciaOutput.class, null, null) != 0;
	}

	public void putAgencias(List<AgenciaOutput> agencias) {
		SugarRecord.saveInTx(agencias);
	}

	public ConfigurationOutput readConfiguration() {
		// Only id 1 is ever looked up, so a record saved by writeConfiguration is read back only
		// if it is stored under that id.
		return SugarRecord.findById(ConfigurationOutput.class, 1L);
	}

	public void writeConfiguration(ConfigurationOutput configuration) {

		if (configuration == null) {
			// A null argument stores the built-in defaults instead.
			configuration = ConfigurationOutput.getDefaultConfiguration();
		}

		configuration.save();
	}

}
