/*
 * Robolectric tests of the start sequence from the splash screen against the fake BankServer. They
 * cover reaching the public home, stopping at the forced-update dialog once the server's minimum
 * Android version is raised, and the rejection dialog when the terms screen returns cancelled;
 * assertDialogSays reads the texts of the most recent dialog.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.follow;
import static com.rensatec.mobile.pt.AppDriver.launch;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.login.ui.DisclaimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Assigned before every test; two tests change its state before launching the splash.
     */
    private BankServer server;

    @Before
    public void startServer() {
        server = AppDriver.server();
    }

    /** Splash → version check → legal terms accepted → popin messages → the public home. */
    @Test
    public void startReachesThePublicHome() {
        MainScreenActivity home = AppDriver.start();
        String shown = String.join("\n", texts(home));
        assertTrue(shown, shown.contains(home.getString(R.string.main_menu_login)));
    }

    @Test
    public void aVersionBelowTheMinimumStopsAtTheUpdateDialog() {
        // Both minVersion and adviceVersion are raised before the launch, because the splash runs
        // the version check as it starts.
        server.state.getAsJsonObject("structure").getAsJsonObject("android").addProperty("minVersion", "2.0.0");
        server.state.getAsJsonObject("structure").getAsJsonObject("android").addProperty("adviceVersion", "2.0.0");
        SplashActivity splash = launch(SplashActivity.class, null);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertDialogSays(splash, R.string.updateapp_msg_hard);
        // peek leaves the queue untouched; null means the splash went no further than the dialog.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    }

    @Test
    public void refusedLegalTermsAreReportedAsARejection() {
        SplashActivity splash = launch(SplashActivity.class, null);
        DisclaimerActivity terms = follow(splash, DisclaimerActivity.class);
        // Delivers a cancelled result straight to the splash, as if the terms screen had been
        // closed without accepting.
        shadowOf(splash).receiveResult(terms.getIntent(), Activity.RESULT_CANCELED, new Intent());
        waitUntil("the rejection dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertDialogSays(splash, R.string.general_text_legaltermsrejected);
    }

    private static void assertDialogSays(Activity activity, int text) {
        // Only the latest dialog is read; earlier ones are ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = String.join("\n", AppDriver.texts(dialog.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(activity.getString(text)));
    }
}
