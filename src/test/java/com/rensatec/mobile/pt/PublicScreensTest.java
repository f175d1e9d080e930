/*
 * Robolectric tests that drive the app's public screens through AppDriver against a fake
 * BankServer, whose JSON state both feeds the screens and records what the app asked for. Most
 * tests start from AppDriver.start, or AppDriver.login for the logged-in cases. They move between
 * activities with follow, poll asynchronous results with waitUntil, and assert on visible text or
 * on server.state. The private helpers at the end hold the shared steps: rows reads the branch
 * list, tap and assertShows find views by their text, addEmailApp registers intent filters so
 * share intents resolve, and read maps a file-provider Uri back to its file on disk.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.clickRow;
import static com.rensatec.mobile.pt.AppDriver.follow;
import static com.rensatec.mobile.pt.AppDriver.launch;
import static com.rensatec.mobile.pt.AppDriver.returnResult;
import static com.rensatec.mobile.pt.AppDriver.tapInDialog;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.viewWithText;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.maps.SupportMapFragment;
import com.rensatec.mobile.pt.agencias.ui.RedeAgenciasTabActivity;
import com.rensatec.mobile.pt.feedback.FeedbackActivity;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.general.ui.PdfViewActivity;
import com.rensatec.mobile.pt.general.ui.WebViewActivity;
import com.rensatec.mobile.pt.intro.ui.IntroScreenActivity;
import com.rensatec.mobile.pt.login.ui.DisclaimerActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.agency.AgencyMapFragment;
import app.base.PrefsStore;
import app.navigation.FragmentNavigator2;
import bank.BankServer;

/**
 * The public screens, from the public home: about, legal terms, intro, channels (and, logged in,
 * the account manager), branches, shake to report.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicScreensTest {

    /**
     * Base address of the server's public pages; the release-notes test expects the WebView's URL
     * to begin with it.
     */
    private static final String PUBLIC = MyApp.SERVER_URL + "public/";

    /**
     * Assigned before every test; assertions read its state to see what the app fetched or sent.
     */
    private BankServer server;

    @Before
    public void startServer() {
        server = AppDriver.server();
    }

    /** About shows the app's version; its price list row downloads the PDF and shows it. */
    @Test
    public void aboutShowsTheVersionAndThePriceList() throws Exception {
        MainScreenActivity home = AppDriver.start();
        tap(home, home.getString(R.string.ads_about_title));
        // The version is formatted into the resource template with "1.0.0", so this passes only
        // while the built app reports exactly that version.
        assertShows(home, home.getString(R.string.app_info_title_version, "1.0.0"));

        // clickRow picks the row of the list view_7f090313 by its visible text.
        clickRow(home.findViewById(R.id.view_7f090313), home.getString(R.string.precario_title));
        PdfViewActivity viewer = follow(home, PdfViewActivity.class);
        PDFView pdf = viewer.findViewById(R.id.view_7f09033a);
        // The PDF arrives asynchronously and getFile stays null until the viewer has a file, so
        // the test polls before reading it.
        waitUntil("the price list", () -> pdf.getFile() != null);
        // ISO_8859_1 maps every byte to one char, so the binary PDF can be searched as a string
        // without decoding errors.
        String file = new String(Files.readAllBytes(pdf.getFile().toPath()), StandardCharsets.ISO_8859_1);
        // Checks both the PDF header and the text of the server's first priceListPages entry, so
        // the served document itself reached the viewer.
        assertTrue(file, file.startsWith("%PDF-") && file.contains(server.state.getAsJsonArray("priceListPages").get(0).getAsString()));
    }

    /** About opens the bank's release notes page, and the legal terms to read, without the accept button. */
    @Test
    public void aboutOpensTheReleaseNotesAndTheLegalTerms() throws Exception {
        MainScreenActivity home = AppDriver.start();
        tap(home, home.getString(R.string.ads_about_title));
        clickRow(home.findViewById(R.id.view_7f090313), home.getString(R.string.info_release_notes));
        WebViewActivity notes = follow(home, WebViewActivity.class);
        // Robolectric's WebView shadow records the requested URL instead of rendering it.
        String url = shadowOf((WebView) notes.findViewById(R.id.view_7f09054c)).getLastLoadedUrl();
        // Only the prefix is pinned; the query parameters after "?" are left unchecked.
        assertTrue(url, url.startsWith(PUBLIC + "news.html?"));
        // Fetches the same URL outside the WebView and compares the body with the server's
        // releaseNotes, so the address really serves that page.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(server.state.get("releaseNotes").getAsString(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        clickRow(home.findViewById(R.id.view_7f090313), home.getString(R.string.terms_and_conditions));
        DisclaimerActivity terms = follow(home, DisclaimerActivity.class);
        assertEquals(server.state.get("legalTerms").getAsString(), waitForTerms(terms));
        // Opened from About, the terms screen is read-only: the accept button is GONE, unlike the
        // first-run flow below.
        assertEquals(View.GONE, terms.findViewById(R.id.aceitar_operacao).getVisibility());
    }

    /** First run: the legal terms are read, sent by e-mail with the terms file, and accepted; the next start skips them. */
    @Test
    public void legalTermsAreSentByEmailAndAccepted() throws Exception {
        // Without an activity matching ACTION_SEND, the share intent would not resolve; this
        // registers a mail app plus the system chooser.
        addEmailApp(Intent.ACTION_SEND);
        // Launching the splash directly, not through AppDriver.start, leaves the first-run terms
        // screen in view so the test can drive it.
        SplashActivity splash = launch(SplashActivity.class, null);
        DisclaimerActivity terms = follow(splash, DisclaimerActivity.class);
        String html = server.state.get("legalTerms").getAsString();
        assertEquals(html, waitForTerms(terms));

        click(terms.findViewById(R.id.enviar_termos));
        // The send button starts a chooser, and the real mail intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(terms).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The attachment is a file-provider Uri; read maps it back to the file, whose content must
        // equal the HTML shown.
        assertEquals(html, read(mail.getParcelableExtra(Intent.EXTRA_STREAM)));

        click(terms.findViewById(R.id.aceitar_operacao));
        // Accepting finishes with RESULT_OK, which returnResult then delivers to the splash as its
        // activity result.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        returnResult(terms, splash, terms.getIntent());
        follow(splash, MainScreenActivity.class);

        SplashActivity again = launch(SplashActivity.class, null);
        follow(again, MainScreenActivity.class);
        // follow already consumed the home intent, so null here means the second splash started
        // nothing else, in particular no terms screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** First run opens the six intro slides and a last one that closes them; the next start does not. */
    @Test
    public void introSlidesOnFirstRun() {
        MainScreenActivity home = AppDriver.start();
        // On first run the home itself starts the intro.
        IntroScreenActivity intro = follow(home, IntroScreenActivity.class);
        ViewPager pager = intro.findViewById(R.id.view_7f09054b);
        waitUntil("the slides", () -> pager.getAdapter() != null);
        // Seven pages: six content slides plus the closing one.
        assertEquals(7, pager.getAdapter().getCount());
        assertShows(intro, intro.getString(R.string.loan_sliding_subtitle1));

        // Jumps to index 6 without animation; idling the main looper runs the queued page-change
        // callbacks so the progress bar updates.
        pager.setCurrentItem(6, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress equals the page index, so the last of the seven pages reads 6.
        assertEquals(6, ((ProgressBar) intro.findViewById(R.id.view_7f090338)).getProgress());
        tap(intro, intro.getString(R.string.slide_finish_title));
        assertTrue(intro.isFinishing());

        SplashActivity again = launch(SplashActivity.class, null);
        MainScreenActivity next = follow(again, MainScreenActivity.class);
        // The home reached on the second start launches no intro.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /** Channels show the head office's phone, support e-mail and address from the stored configuration. */
    @Test
    public void channelsShowTheHeadOffice() {
        MainScreenActivity home = AppDriver.start();
        tap(home, home.getString(R.string.ads_channels_title));
        // The head-office phone is formatted into the footer template, so the number must show in
        // that wording.
        assertShows(home, home.getString(R.string.main_menu_footer_call2, "210 000 000"));
        assertShows(home, "apoio@bank.example");
        assertShows(home, "Avenida da Liberdade 1");
        assertShows(home, "1000-001 Lisboa");
    }

    /** Logged in, channels also show the customer's account manager, from the bank. */
    @Test
    public void channelsShowTheAccountManager() {
        PosicaoGlobalActivity position = AppDriver.login();
        AppDriver.openMenu(position, R.string.string_7f0f0155);
        // These are the account manager's details served for the logged-in customer; the support
        // address still shows next to them.
        assertShows(position, "Ana Rita Costa");
        assertShows(position, "012 Avenida da República");
        assertShows(position, "910 000 245");
        assertShows(position, "ana.costa@bank.example");
        assertShows(position, "apoio@bank.example");
    }

    /**
     * Branches: the map screen, then its list of private branches, fetched once and kept in the
     * local database; the business toggle, the search and a branch's detail.
     */
    @Test
    public void branchesListSearchAndDetail() {
        // openBranchList returns once at least one branch row shows.
        RedeAgenciasTabActivity list = openBranchList();
        // Private branches are listed by default, in name order.
        assertEquals(List.of("COIMBRA BAIXA", "LISBOA AVENIDA DA REPÚBLICA", "PORTO BOAVISTA"), rows(list));

        tap(list, list.getString(R.string.agency_toggle_business));
        assertEquals(List.of("LISBOA EMPRESAS MARQUÊS", "PORTO EMPRESAS ALIADOS"), rows(list));
        // setQuery with submit false only changes the text, and filtering follows that change
        // asynchronously, hence the wait.
        search(list, "porto");
        waitUntil("the search", () -> rows(list).size() == 1);
        assertEquals(List.of("PORTO EMPRESAS ALIADOS"), rows(list));

        // The detail opens inside the same activity, so the following assertions read list.
        clickRow(list.findViewById(R.id.view_7f09026a), "PORTO EMPRESAS ALIADOS");
        assertShows(list, "102 Empresas Aliados");
        assertShows(list, "Avenida dos Aliados 100");
        assertShows(list, "4000-064 - Porto");
        assertShows(list, "220 000 102");
        // a detail opened without a branch (as from a map marker of an earlier search) stays empty
        FragmentNavigator2.showAgencyDetail(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Relaunching with the same intent rebuilds the list from scratch.
        RedeAgenciasTabActivity again = launch(RedeAgenciasTabActivity.class, list.getIntent());
        waitUntil("the list again", () -> rows(again).size() == 3);
        // branchesServed counts the server's answers to the branch request, so 1 after two lists
        // means the second came from the local database.
        assertEquals(1, server.state.get("branchesServed").getAsInt());
    }

    /** A branch search that matches nothing shows the empty list; clearing it shows them all again, by name. */
    @Test
    public void aBranchSearchThatMatchesNothingShowsTheEmptyList() {
        RedeAgenciasTabActivity list = openBranchList();
        // No fixture branch matches "Faro".
        search(list, "Faro");
        waitUntil("the search", () -> rows(list).isEmpty());
        // Checks the adapter itself is empty, not only that rows found no text.
        assertEquals(0, ((ListView) list.findViewById(R.id.view_7f09026a)).getAdapter().getCount());
        // An empty query restores the full private list, again in name order.
        search(list, "");
        waitUntil("the whole list", () -> rows(list).size() == 3);
        assertEquals(List.of("COIMBRA BAIXA", "LISBOA AVENIDA DA REPÚBLICA", "PORTO BOAVISTA"), rows(list));
    }

    /**
     * With error reporting on, shaking the phone (logged in) asks whether to send feedback; yes opens
     * the form with the screenshot, and sending it opens the e-mail to the support address with the
     * device's details (the session's uid, not its id) and the screenshot attached.
     */
    @Test
    public void shakeToReportSendsTheFeedbackEmail() throws Exception {
        // Error reporting is switched on before login, as the shake report needs it.
        PrefsStore.setErrorReport(true);
        // Robolectric's sensor manager starts without sensors; adding an accelerometer gives the
        // app one to listen to.
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Application.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        addEmailApp(Intent.ACTION_SEND_MULTIPLE);
        PosicaoGlobalActivity home = AppDriver.login();
        // Captured so the report can be checked to leave the live session id out.
        String sid = MyApp.getInstance().getSid();

        // Eleven readings, timestamps in nanoseconds from 0 to 300,000,000 (30 ms apart), each
        // with 20 m/s² sideways on top of 9.8 on z; the dialog that follows shows the app took
        // this as a shake.
        for (int i = 0; i <= 10; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 9.8f})
                    .setTimestamp(i * 30_000_000L).build());
        }
        // Idling delivers the events and shows the confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(home.getString(R.string.dialog_action_yes));
        // The form's intent is read from the application shadow, which is where it is recorded.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());

        // Launching with the recorded intent keeps its extras, so the form sees the screenshot.
        FeedbackActivity feedback = launch(FeedbackActivity.class, form);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.s_screenshot).getVisibility());
        ((MySpinner) feedback.findViewById(R.id.feedback_spinner)).setSelection(1);
        ((TextView) feedback.findViewById(R.id.feedback_description)).setText("O saldo não atualiza.");
        // Spinner item 1 and the description are set first, because the description becomes the
        // mail's EXTRA_TEXT.
        click(feedback.findViewById(R.id.feedback_button_send));

        // Again a chooser wraps the actual mail intent.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("O saldo não atualiza.", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two attachments in a fixed order: the report file first, then the screenshot.
        assertEquals(2, attached.size());
        String report = read(attached.get(0));
        assertTrue(report, report.contains("Operating System: Android"));
        // the session is named by its uid; the live session id stays out of the file
        assertTrue(report, report.contains("uid: "));
        assertFalse(report, report.contains(sid));
        // The screenshot is checked by its file name only.
        assertTrue(attached.get(1).getPath().endsWith("bbva_screenshot.jpg"));
    }

    /* ---------------------------------------------------------------- driving */

    /** Public home → branches → the location permission allowed → the map screen → its list button. */
    private RedeAgenciasTabActivity openBranchList() {
        MainScreenActivity home = AppDriver.start();
        tap(home, home.getString(R.string.ads_location_title));
        // Tapping branches requests the location permission; the shadow records the request
        // instead of showing a prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Granting in the shadow does not call the activity back, so the test calls
        // onRequestPermissionsResult itself, with one GRANTED entry for each of the two
        // permissions it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AgencyMapFragment map = AppDriver.fragment(home, AgencyMapFragment.class);
        // The map screen hosts the maps SDK's SupportMapFragment in its container.
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof SupportMapFragment);
        click(home.findViewById(R.id.view_7f0900b2));
        RedeAgenciasTabActivity list = follow(home, RedeAgenciasTabActivity.class);
        // Waits for rows so callers get a populated list.
        waitUntil("the branch list", () -> !rows(list).isEmpty());
        return list;
    }

    /**
     * Submit false: only the query text changes, and the filter reacts to that.
     */
    private static void search(Activity activity, String text) {
        ((SearchView) activity.findViewById(R.id.view_7f09022e)).setQuery(text, false);
    }

    /** The names the branch list shows. */
    private static List<String> rows(Activity activity) {
        // Idles first so pending adapter updates apply before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.view_7f09026a);
        List<String> out = new ArrayList<>();
        // A missing list or adapter yields an empty result, so waitUntil can poll this before the
        // screen is ready; every text of each freshly built row view is collected.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The HTML that the legal terms screen shows, once it came from the server. */
    private static String waitForTerms(DisclaimerActivity terms) {
        WebView page = terms.findViewById(R.id.termos);
        // The terms are shown with loadData, which the shadow records; null means they have not
        // arrived yet.
        waitUntil("the legal terms", () -> shadowOf(page).getLastLoadData() != null);
        // The recorded data is Base64, decoded to UTF-8 to compare with the server's HTML.
        return new String(Base64.decode(shadowOf(page).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** An e-mail app on the phone, for the given action, and the system's chooser. */
    private static void addEmailApp(String action) {
        addApp(new ComponentName("org.example.mail", "org.example.mail.Compose"), action, "*/*");
        // Registers the system chooser so ACTION_CHOOSER resolves.
        addApp(new ComponentName("android", "com.android.internal.app.ChooserActivity"), Intent.ACTION_CHOOSER, null);
    }

    private static void addApp(ComponentName activity, String action, String type) {
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents sent with startActivity match only filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A bad type string is a setup error, rethrown unchecked so the test fails at once.
            throw new AssertionError(e);
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // addActivityIfNotPresent keeps repeated registrations of the same component from
        // duplicating it.
        shadowOf(pm).addActivityIfNotPresent(activity);
        shadowOf(pm).addIntentFilterForActivity(activity, filter);
    }

    /** The file that the app's file provider shares under the address (roots as in xml/provider_paths). */
    private static String read(Uri uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first path segment names the provider root: path "/external_cache/report.txt" gives
        // root "external_cache", and substring(root.length() + 2) skips both slashes, leaving
        // "report.txt".
        String root = uri.getPathSegments().get(0);
        File dir = root.equals("external_cache") ? app.getExternalCacheDir()
                : root.equals("external") ? Environment.getExternalStorageDirectory() : null;
        return new String(Files.readAllBytes(new File(dir, uri.getPath().substring(root.length() + 2)).toPath()), StandardCharsets.UTF_8);
    }

    private static void assertShows(Activity activity, String text) {
        // Polls until the text is on screen; a failure names the quoted text.
        waitUntil("\"" + text + "\" on screen", () -> texts(activity).contains(text));
    }

    /** Taps the view that shows the text, once the screen shows it. */
    private static void tap(Activity activity, String text) {
        assertShows(activity, text);
        // Clicks only after assertShows has seen the text, so the view exists.
        click(viewWithText(activity.getWindow().getDecorView(), text));
    }
}
