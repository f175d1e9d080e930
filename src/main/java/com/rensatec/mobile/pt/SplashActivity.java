/*
 * Shows the splash screen and drives start-up: it fetches a link document whose body is the URL of
 * a structure document. It then picks the entry for the installed version and the current
 * environment and compares version numbers to choose an update path. The chosen path may store
 * configuration, may require the legal terms to be accepted, and ends on the main screen with any
 * pop-in messages. Network callbacks chain into each other, and most failures restart the chain
 * from the link request. Requests carry TAG so onStop can cancel them.
 */
package com.rensatec.mobile.pt;

import app.contacts2.PopupDialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.navigation.IntentFactory;
import app.analytics.ServiceRequests;
import app.base.PrefsStore;
import com.rensatec.mobile.pt.csapi.CsapiData;
import com.rensatec.mobile.pt.csapi.CsapiEI;
import com.rensatec.mobile.pt.csapi.CsapiOutput;
import com.rensatec.mobile.pt.csapi.CsapiPR;
import com.rensatec.mobile.pt.csapi.CsapiVersionNumber;
import com.rensatec.mobile.pt.csapi.LinkOutput;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.login.beans.LegalTermsOutput;
import com.rensatec.mobile.pt.sqlite.ConfigurationOutput;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ConnectivityChecker;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initial activity to read the data from the struture service. Based on the data, redirect the user to the appropriate screen.
 * 
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends FragmentActivity {

	private static final String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Holds the per-environment object found by parseStructure, a CsapiPR in production and a
	 * CsapiEI otherwise; selectEnvironment casts it back using the isPro flag.
	 */
	Object environment = null;
	/**
	 * Guards checkNetworkAndLoad so its connectivity handling runs once per activity instance,
	 * even across several onResume calls.
	 */
	private boolean connectionChecked = false;
	/**
	 * Set after the legal-terms screen returns OK so the following onResume does not start the
	 * whole load chain again.
	 */
	private boolean skipNextResume = false;
	/**
	 * Filled by selectEnvironment; saveConfiguration and loadLegalTerms dereference it, so they
	 * must only run after an environment was selected.
	 */
	CsapiData data;
	CsapiVersionNumber versionNumber;
	ActivityResultLauncher<Intent> legalTermsLauncher;

	/**
	 * Used for the pop-in messages request: on a network or service error the user still reaches
	 * the main screen, just without pop-ins.
	 */
	private BBVARequestListenerError createErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.handleVolleyError(error, SplashActivity.this, TAG, true);
				showPopinAndFinish(null);
			}

			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				AppLog.debug(TAG, "Error logging user: " + AppUtils.joinCodes(errors));
				showPopinAndFinish(null);
			}
		};
	}

	/**
	 * Second step of the chain: the URL comes from the link document's body, and structure success
	 * or failure is routed to parseStructure or onStructureError.
	 */
	private void fetchUrl(String url) {
		ServiceRequests.fetchStructure(createStructureListener(), createErrorHandler(), url, TAG);
	}

	private Response.ErrorListener createErrorHandler() {
		return error -> onStructureError(error);
	}

	private BBVARequestListenerString createStructureListener() {
		return new BBVARequestListenerString() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("", "");
			}

			@Override
			public void onResponse(JSONArray response) {
				Log.e("", "");
			}

			@Override
			public void onResponse(String response) {
				// Any throwable from parsing or from the steps parseStructure triggers is caught
				// here and restarts the chain from the link URL. This includes a number parse
				// failure in selectEnvironment or saveConfiguration.
				try {
					JSONObject jsonResult = new JSONObject(response);
					parseStructure(jsonResult);
				} catch (Throwable t) {
					AppUtils.retryRequest(SplashActivity.this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
					Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
				}
			}
		};
	}

	private Response.ErrorListener createRetryErrorHandler() {
		return error -> onLinkError(error);
	}

	/**
	 * First step of the chain: parses the link document and, if it has a body, fetches the
	 * structure from that URL. A null body or malformed JSON retries the link request. A null
	 * parse result stops the chain with no retry.
	 */
	private BBVARequestListenerString createLinkListener() {
		return new BBVARequestListenerString() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("", "");
			}

			@Override
			public void onResponse(JSONArray response) {
				Log.e("", "");
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonResult = new JSONObject(response);
					LinkOutput link = AppUtils.parseJsonObject(jsonResult, LinkOutput.class);
					if (link != null) {
						if (link.getBody() != null) {
							fetchUrl(link.getBody());
						} else {
							AppUtils.retryRequest(SplashActivity.this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
						}
					}
				} catch (Throwable t) {
					AppUtils.retryRequest(SplashActivity.this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
					Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
				}
			}
		};
	}

	/**
	 * Structure download errors do not retry the structure URL itself but go back to the link
	 * request, so a fresh structure URL is obtained.
	 */
	private void onStructureError(VolleyError error) {
		Log.e("", "");
		AppUtils.retryRequest(this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
	}

	private void onLinkError(VolleyError error) {
		Log.e("", "");
		AppUtils.retryRequest(this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
	}

	protected BBVARequestListenerJSON createPopinListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONObject response) {
				// The parsed bean may be null; showPopinAndFinish passes it through to the main
				// screen intent either way.
				PopinMessagesOutput bean = AppUtils.parseJsonObject(response, PopinMessagesOutput.class);
				showPopinAndFinish(bean);
			}

			@Override
			public void onResponse(JSONArray response) {
				AppLog.warning(TAG, "Unexpected response type: JSONArray");
			}
		};
	}

	/**
	 * Any result other than OK, including the user backing out, is treated as rejection and mapped
	 * to code -14, which shows the terms-rejected message with a restart button.
	 */
	private void onLegalTermsResult(ActivityResult result) {
		if (result.getResultCode() == RESULT_OK) {
			// Called with null terms because the disclaimer intent is only built when no terms
			// timestamp is stored.
			proceedWithLegalTerms(null);
			skipNextResume = true;
		} else {
			handleVersionCheck(-14, null);
		}
	}

	/**
	 * The dialog is not dismissed here, so it is still shown if the user returns from the store
	 * page.
	 */
	private void openUrl(String url, Dialog dialog) {
		startActivity(IntentFactory.createViewUrlIntent(url));
	}

	/**
	 * The "not now" choice on a soft update: closes the dialog and continues with the legal terms
	 * just as an up-to-date app would.
	 */
	private void dismissAndContinue(Dialog dialog) {
		dialog.dismiss();
		loadLegalTerms();
	}

	private void openUrlFromAdvice(String url, Dialog dialog) {
		startActivity(IntentFactory.createViewUrlIntent(url));
	}

	/**
	 * Erases the disk cache and reloads start-up data before opening the main screen with
	 * FLAG_ACTIVITY_CLEAR_TOP, so that screen starts from freshly loaded data.
	 */
	private void restartToMainScreen(Dialog dialog) {
		CustomDiskBasedCache.traverseAndErase();
		ServiceRequests.loadStartupData();
		Intent intent = new Intent(getApplicationContext(), MainScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Every successful or failed end of the start-up flow funnels here; finishing the splash keeps
	 * it out of the back stack.
	 */
	private void showPopinAndFinish(PopinMessagesOutput popin) {
		startActivity(IntentFactory.createMainScreenIntent(this, popin));
		this.finish();
	}

	private void saveConfiguration() {
		ConfigurationOutput out = new ConfigurationOutput();
		out.setCodPosSede(data.getCodPosSede());
		out.setEmail(data.getEmail());
		// Double.parseDouble throws on a missing or non-numeric coordinate.
		out.setLatitudeSede(Double.parseDouble(data.getLatitudeSede()));
		out.setLongitudeSede(Double.parseDouble(data.getLongitudeSede()));
		out.setMensagemSlod(data.getMensagemSlod());
		out.setMoradaSede(data.getMoradaSede());
		out.setPrefixoCartao(data.getPrefixoCartao());
		out.setTelefoneEstrangeiroSede(data.getTelefoneEstrangeiroSede());
		out.setTelefoneSede(data.getTelefoneSede());
		// Relative paths from the structure are joined to the initial URL with a single slash, for
		// example base plus "/" plus the agencies path.
		out.setUrlAgencias(data.getInitialURL() + "/" + data.getUrlAgencias());
		out.setUrlBanner_android(data.getInitialURL() + "/" + data.getUrlBannerAndroid());
		// Release notes come from the news link only when both news fields exist and enableNews is
		// exactly "true". Any other value empties the link and turns the what's-new flag off. If
		// either field is missing, the flag is off but the generic release-notes path is used.
		if (data.getAppVersion().getAndroid().getEnableNews() != null
				&& data.getAppVersion().getAndroid().getLinkNews() != null) {
			if (data.getAppVersion().getAndroid().getEnableNews().equals("true")) {
				out.setUrlReleaseNotes(data.getInitialURL() + "/" + data.getAppVersion().getAndroid().getLinkNews());

				PrefsStore.setWhatsNewStatus(true);
				PrefsStore.setWhatsNewLink(data.getInitialURL() + "/" + data.getAppVersion().getAndroid().getLinkNews());
			} else {
				out.setUrlReleaseNotes("");

				PrefsStore.setWhatsNewStatus(false);
				PrefsStore.setWhatsNewLink("");
			}
		} else {
			PrefsStore.setWhatsNewStatus(false);
			PrefsStore.setWhatsNewLink("");

			out.setUrlReleaseNotes(data.getInitialURL() + "/" + data.getUrlReleaseNotes());
		}
		out.setUrlPrecario(data.getUrlPrecario());

		MyApp.getInstance().setConfiguration(out);
		Log.d("", "");
	}

	/**
	 * If a terms timestamp is stored, the terms count as accepted and the flow moves on to pop-in
	 * messages. Otherwise the disclaimer screen is launched and its result comes back through
	 * onLegalTermsResult.
	 */
	private void proceedWithLegalTerms(LegalTermsOutput terms) {
		if (PrefsStore.hasTermsTimestamp()) {
			ServiceRequests.fetchPopinMessages(createPopinListener(), createErrorListener(), true, TAG);
		} else {
			legalTermsLauncher.launch(IntentFactory.createDisclaimerIntent(this, terms, true));
		}
	}

	/**
	 * Result codes come from selectEnvironment or onLegalTermsResult. 10 skips terms and goes
	 * straight to pop-ins, and 0 checks the legal terms. 1 offers an optional update, 2 forces
	 * one, and anything else shows an error with a restart button.
	 */
	private void handleVersionCheck(int resultCode, String storeUrl) {
		if (resultCode == 10) {
			saveConfiguration();
			ServiceRequests.fetchPopinMessages(createPopinListener(), createErrorListener(), true, TAG);
		} else if (resultCode == 0) {
			saveConfiguration();
			loadLegalTerms();
		} else {
			DialogFactory.DialogBuilder b = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
					.setSize(DialogFactory.DialogSize.FIT_DIALOG)
					.setCancelable(false);

			if (resultCode == 1) {
				saveConfiguration();
				b.setTitle(getString(R.string.updateapp_msg_soft));
				b.addButton(dialog -> openUrl(storeUrl, dialog), getString(R.string.general_popin_updatetitle));
				b.addButton(dialog -> dismissAndContinue(dialog), getString(R.string.general_popin_updatecancel));

			} else if (resultCode == 2) {
				// Forced update: the only button opens the store, and the dialog is not
				// cancelable, so the user cannot continue. Configuration is not saved on this
				// path.
				b.setTitle(getString(R.string.updateapp_msg_hard));
				b.addButton(dialog -> openUrlFromAdvice(storeUrl, dialog), getString(R.string.general_popin_updatetitle));

			} else {
				saveConfiguration();
				String errorCode;
				if (resultCode == -11) {
					errorCode = getString(R.string.general_text_someerrorhasoccurred, "1");
				} else if (resultCode == -12) {
					errorCode = getString(R.string.general_text_someerrorhasoccurred, "2");
				} else if (resultCode == -13) {
					errorCode = getString(R.string.general_text_someerrorhasoccurred, "3");
				} else if (resultCode == -14) {
					errorCode = getString(R.string.general_text_legaltermsrejected);
				} else {
					errorCode = getString(R.string.general_text_someerrorhasoccurlater);
				}

				b.setTitle(errorCode);
				b.addButton(dialog -> restartToMainScreen(dialog), getString(R.string.general_text_restart));
			}
			DialogFactory.createDialog(SplashActivity.this, b).show();
		}
	}

	private void checkNetworkAndLoad() {
		if (!connectionChecked) {
			boolean isConnected = ConnectivityChecker.isConnected(getApplicationContext());
			if (isConnected) {
				MyApp.getInstance().onConnectivityConfirmed();
			}

			// The popup is only considered when no instance of it is currently attached, which
			// avoids stacking a second copy.
			if (PopupDialogFragment.getInstance() == null || !PopupDialogFragment.getInstance().isAdded()) {
				// Acts only when the stored flag differs from current connectivity. The popup
				// appears when the flag is false, and the flag is written only when disconnected.
				if (PrefsStore.isDeviceRooted() != isConnected) {
					if (!PrefsStore.isDeviceRooted()) {
						PopupDialogFragment.show(this);
					}

					if (!isConnected) {
						PrefsStore.setDeviceRooted(isConnected);
					}
				}
			}

			// Set before any request is made, so a resume that happens while the request is in
			// flight does not repeat this block.
			connectionChecked = true;
			if (!isConnected) {
				ServiceRequests.fetchStructureLink(createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
			}
		}
	}

	/**
	 * Publishes the terms URL and compares the stored acceptance timestamp with the one in the
	 * structure.
	 */
	private void loadLegalTerms() {
		LegalTermsOutput termsOutput = new LegalTermsOutput();
		termsOutput.setFilename(data.getInitialURL() + "/" + data.getLegalTermsFilename());
		termsOutput.setTimestamp(data.getLegalTermsTimestamp());

		// Check that the local saved timestamp of the legal terms is equal to the one sent to the device
		// If it isn't the same, it will ask to the person to accept the terms again
		long timestampSaved = PrefsStore.getTermsTimestamp();
		PrefsStore.setTermsUrl(termsOutput.getFilename());
		// A changed timestamp (for example stored 100, structure 200) resets the stored value to
		// -1, so proceedWithLegalTerms shows the disclaimer again.
		if (timestampSaved != termsOutput.getTimestamp()) {
			PrefsStore.setTermsTimestamp(-1L);
		}

		// In case of the user has already accepted the terms, it wont ask them again
		proceedWithLegalTerms(termsOutput);
	}

	private void selectEnvironment(Object theEnvironment, boolean isPro) {
		// Select the app behavior when a new version is available
		if (isPro) {
			this.data = ((CsapiPR) theEnvironment).getData();
		} else {
			this.data = ((CsapiEI) theEnvironment).getData();
		}

		// Versions are compared as integers after removing dots; for example "2.1.0" becomes 210.
		int appVersion = Integer.parseInt(MyApp.getInstance().getVersionName().replace(".", ""));
		String url = this.data.getAppVersion().getAndroid().getAppStoreUrl();
		int minVer = Integer.parseInt(data.getAppVersion().getAndroid().getMinVersion().replace(".", ""));
		int adviceVer = Integer.parseInt(data.getAppVersion().getAndroid().getAdviceVersion().replace(".", ""));
		int updateDialog;

		// Trace: app 210, min 200, advice 220 gives 210 < 220 and 210 >= 200, so code 1 (optional
		// update). App 190 with the same bounds gives code 2. A minimum of 0 disables the check
		// entirely (code 10).
		if (minVer == 0) {
			updateDialog = 10;
		} else if (appVersion == adviceVer) {
			updateDialog = 0;
		} else if (appVersion < adviceVer && appVersion >= minVer) {
			// app version is behind
			updateDialog = 1;
			// ask to user for update
		} else if (appVersion < minVer) {
			// app is not compatible
			updateDialog = 2;
			// ask for update
		} else {
			// Default case: app version ahead of the latest
			updateDialog = 3;
		}
		// Update dialog with selected case
		handleVersionCheck(updateDialog, url);
	}

	private void parseStructure(JSONObject structure) {
		// Parse the structure to verify which parameters should be used based on the app version.
		CsapiOutput parsedStructure = AppUtils.parseJsonObject(structure, CsapiOutput.class);
		boolean isProduction;
		try {
			JSONObject structureContent = (JSONObject) structure.get("structure_content");
			JSONArray structureVersions = structureContent.getJSONArray("structure_versions");

			isProduction = false;
			if (parsedStructure != null) {
				// Only the first element of structure_versions is searched, and its keys are
				// version names compared with the installed version name. The replace calls strip
				// bracket-and-quote wrapping if a key arrives in that form.
				for (int i = 0; i < structureVersions.getJSONObject(0).names().length(); i++) {
					String appVersion = structureVersions.getJSONObject(0).names().get(i).toString();
					appVersion = appVersion.replace("[\"", "").replace("\"]", "");

					if (appVersion.equals(MyApp.getInstance().getVersionName())) {
						versionNumber = AppUtils.parseJsonObject(structureVersions.getJSONObject(0).getJSONObject(appVersion), CsapiVersionNumber.class);
						if (versionNumber != null) {
							if (MyApp.isProduction()) {
								// Environment lists are indexed by position: index 1 holds the
								// production entry and index 0 the non-production one.
								environment = versionNumber.getStructureEnvironments().get(1).getpR();
								isProduction = true;
							} else {
								environment = versionNumber.getStructureEnvironments().get(0).geteI();
								isProduction = false;
							}
						}
					}
				}
			}
			// No matching version key or no parsed structure leaves environment null, which
			// restarts the chain from the link request.
			if (environment != null) {
				selectEnvironment(environment, isProduction);
			} else {
				AppUtils.retryRequest(this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
				Log.e("ERROR", "Environment to Use = null");
			}
		} catch (JSONException e) {
			AppUtils.retryRequest(this, createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		MyApp.getInstance().setCurrentActivity(this);
		setContentView(R.layout.splash_screen);
		// Orientation is locked before any loading starts, so the splash is not recreated by
		// rotation during the network chain.
		AppUtils.lockOrientation(this);
		MyApp.getInstance();

		// Set the version of the application; test builds get the release candidate tag appended
		if (MyApp.isTestBuild()) {
			String versionNumber = getString(R.string.general_text_appversiontest, MyApp.getInstance().getVersionName(), "rc (05fc3994)");
			((TextView) findViewById(R.id.txtVersion)).setText(versionNumber);
		} else {
			((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.general_text_appversion, MyApp.getInstance().getVersionName()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Consumes the flag once, so only the resume right after an accepted legal-terms result is
		// skipped.
		if (skipNextResume) {
			skipNextResume = false;
		} else {
			// Production goes through the one-time connectivity handling, while other builds
			// request the structure link directly. With no connection, the no-internet screen is
			// opened instead of loading.
			if (AppUtils.hasNetworkConnection()) {
				if (MyApp.isProduction()) {
					checkNetworkAndLoad();
				} else {
					ServiceRequests.fetchStructureLink(createLinkListener(), createRetryErrorHandler(), MyApp.structureLinkUrl, TAG);
				}
			} else {
				Intent intent = IntentFactory.createNoInternetIntent(this);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart, ahead of onResume, so the launcher exists before the load chain
		// can reach proceedWithLegalTerms and launch the disclaimer.
		this.legalTermsLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> onLegalTermsResult(result));

	}

	@Override
	protected void onStop() {
		// Cancels every request tagged TAG, which covers all requests this activity makes, so
		// callbacks do not arrive after the activity stops.
		ServiceRequests.cancelPendingRequests(TAG);
		super.onStop();
	}
}
