/*
 * Robolectric tests that drive the app's profile area end to end against the `BankServer` returned
 * by `AppDriver.server()`. Before each test the customer logs in, and `position` becomes the home
 * activity. Each test then opens the personal-data hub from the side menu and goes into one of its
 * screens: security switches, photo, phones, e-mails, beneficiaries, service contacts, third-party
 * access, privacy answers or notifications. Steps are taps through `AppDriver`, followed by
 * `waitUntil` on a condition, because responses arrive asynchronously. Each test checks both what
 * the screen shows and what the server recorded in `server.state`, `server.calls` or
 * `server.lastSmsCode`.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.clickRow;
import static com.rensatec.mobile.pt.AppDriver.fragment;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Switch;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.robolectric.shadows.ShadowSensor;
import app.base.PrefsStore;
import app.contacts.SecuritySettingsFragment;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

import app.consents.TppDetailFragment;
import app.consents.TppListFragment;
import app.contacts.ContactFormFragment;
import app.notifications.NotificationDetailFragment;
import app.notifications.NotificationListFragment;
import app.gdpr.GdprConsentFragment;
import app.gdpr.GdprConsentFragment2;
import app.gdpr.PoliticaNoticeFragment;
import app.gdpr.PoliticaPosicaoFragment;
import app.contacts.ContactPagesFragment;
import app.contacts.ContactsListFragment;
import app.contacts.PersonalDataFragment;
import com.rensatec.mobile.pt.dadospessoais.ui.ContactActivity;
import com.rensatec.mobile.pt.dadospessoais.ui.EmailsAlternativosActivity;
import com.rensatec.mobile.pt.dadospessoais.ui.TelefonesAlternativosActivity;
import app.contacts.ProfileImageFragment;
import bank.BankServer;

/**
 * Native graphics mode gives bitmaps real pixels and sizes, which the photo test needs. It encodes
 * a PNG and compares the cropped thumbnail's width and height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Reassigned before every test, so server state changed by one test never leaks into the next.
     * Assertions read its JSON after the app has acted.
     */
    private BankServer server;
    /**
     * The logged-in activity that every fragment lookup, string resource and started-activity
     * check in this class goes through.
     */
    private PosicaoGlobalActivity position;

    /**
     * Runs before each test, so every helper below can rely on `server` and `position` being set.
     */
    @Before
    public void logIn() {
        server = AppDriver.server();
        position = AppDriver.login();
    }

    /** The side menu's avatar opens the hub. */
    private PersonalDataFragment openHub() {
        // The avatar is looked up inside the side menu fragment's view, so the menu is shown
        // before that lookup.
        AppDriver.showMenu(position);
        click(position.getSideMenuFragment().getView().findViewById(R.id.ivUserImage));
        PersonalDataFragment hub = fragment(position, PersonalDataFragment.class);
        // Waits for the customer's name, so callers get a hub whose profile has loaded rather than
        // an empty layout.
        waitUntil("the profile", () -> texts(hub.getView()).contains("MARIA JOANA SILVA"));
        return hub;
    }

    /** Whether the screen shows that text (alerts show in the screen's content). */
    private static boolean shows(Activity activity, int text) {
        // Resolves the resource to its string and searches every text in the activity. Banners and
        // alerts drawn in the content view therefore count as shown.
        return texts(activity).contains(activity.getString(text));
    }

    private void openRow(PersonalDataFragment hub, int title) {
        // Rows are matched by their visible title, resolved from the resource, so the helper does
        // not depend on row order.
        clickRow(hub.getView().findViewById(R.id.action_list), position.getString(title));
    }

    /** Hub: the customer's name and number, and a row for each of the screens it opens. */
    @Test
    public void hubShowsTheProfileAndItsRows() {
        PersonalDataFragment hub = openHub();
        // The customer number comes from the same profile load that `openHub` waited for.
        assertTrue(texts(hub.getView()).contains("0001234567"));
        ListView rows = hub.getView().findViewById(R.id.action_list);
        // The hub is expected to list exactly 9 rows; adding or removing an entry in its action
        // list changes this number.
        assertEquals(9, rows.getAdapter().getCount());
    }

    /** Security settings: remember-user off forgets the client; shake-to-report on starts the detector. */
    @Test
    public void securitySwitchesAreKeptInThePreferences() {
        // An accelerometer is registered before the settings open, so the device has one when the
        // shake switch is turned on.
        SensorManager sensors = (SensorManager) position.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        openRow(openHub(), R.string.menu_dados_seguranca_option);
        SecuritySettingsFragment settings = fragment(position, SecuritySettingsFragment.class);
        Switch remember = settings.getView().findViewById(R.id.view_7f09047d);
        Switch shake = settings.getView().findViewById(R.id.view_7f090479);
        // Starting state after login: the first switch is on and the second is off. Each click
        // below flips one of them exactly once.
        assertTrue(remember.isChecked());
        assertFalse(shake.isChecked());
        remember.performClick();
        shake.performClick();
        // Turning the first switch off clears the saved basic info and the client name from the
        // preferences.
        assertFalse(PrefsStore.isBasicInfoSaved());
        assertNull(PrefsStore.getClientName());
        assertTrue(PrefsStore.isErrorReport());
        // Turning the second switch on both stores the error-report flag and leaves a sensor
        // service on the application.
        assertNotNull(MyApp.getInstance().getSensorService());
    }

    /** Photo: gallery pick, square crop, upload; the menu's thumbnail becomes the new photo. */
    @Test
    public void photoIsPickedCroppedAndUploaded() throws IOException {
        // In the hub, the avatar opens the photo screen; this is a different view from the side
        // menu's avatar used in `openHub`.
        click(openHub().getView().findViewById(R.id.ivUserImage));
        ProfileImageFragment photo = fragment(position, ProfileImageFragment.class);
        // 800 by 600 is not square, so the equal width and height checked on the thumbnail below
        // can only come from the crop step.
        Uri picked = picture(800, 600);
        click(photo.getView().findViewById(R.id.buttonTextContainer));
        ShadowActivity shadow = shadowOf(position);
        // The app starts a picker for a result. Feeding back `RESULT_OK` with the file provider's
        // Uri imitates a gallery returning a picture.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Idling the main looper runs the work posted while handling that result, which is what
        // starts the crop screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent crop = null;
        // Drains every activity started so far and keeps the last crop intent that carries data,
        // skipping any other intents.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            if (i.getData() != null && CropImageActivity.class.getName().equals(i.getComponent().getClassName())) {
                crop = i;
            }
        }
        assertNotNull("the crop screen", crop);
        // `setup()` takes the cropper through its lifecycle, then `returnResult` hands its result
        // back to `position` as the crop intent's answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        AppDriver.returnResult(cropper, position, crop);
        click(photo.getView().findViewById(R.id.bottomLayout));
        // The menu's thumbnail is set only after the upload completes, so the wait doubles as a
        // wait for the server call.
        waitUntil("the menu's thumbnail", () -> MyApp.getInstance().getProfileBitmap() != null);
        Bitmap thumbnail = MyApp.getInstance().getProfileBitmap();
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        // The server gives the uploaded photo code 101; the same field becomes -1 once the photo
        // is deleted at the end of this test.
        assertEquals(101, server.state.getAsJsonObject("profile").getAsJsonObject("photo").get("codigoImagem").getAsInt());

        // "Concluir" goes back to the hub, whose photo opens the screen again: now it can be deleted.
        click(AppDriver.viewWithText(photo.getView(), position.getString(R.string.new_photo_text)));
        PersonalDataFragment hub = fragment(position, PersonalDataFragment.class);
        // The hub's avatar gets its click listener only after the profile reloads, so clicking
        // earlier would do nothing.
        waitUntil("the profile", () -> hub.getView().findViewById(R.id.ivUserImage).hasOnClickListeners());
        click(hub.getView().findViewById(R.id.ivUserImage));
        ProfileImageFragment again = fragment(position, ProfileImageFragment.class);
        // On this second visit a photo exists, and this button deletes it, which clears the
        // thumbnail and resets the server's code.
        click(again.getView().findViewById(R.id.buttonOne));
        waitUntil("the thumbnail to go", () -> MyApp.getInstance().getProfileBitmap() == null);
        assertEquals(-1, server.state.getAsJsonObject("profile").getAsJsonObject("photo").get("codigoImagem").getAsInt());
    }

    /** Own phones: masked until the SMS step unmasks them; a changed mobile is saved after a second SMS code. */
    @Test
    public void phonesAreUnmaskedAndChangedWithSmsCodes() {
        openRow(openHub(), R.string.menu_dados_pedir);
        TelefonesAlternativosActivity phones = AppDriver.follow(position, TelefonesAlternativosActivity.class);
        EditText mobile = phones.findViewById(R.id.view_7f0904a3);
        // The mobile arrives masked, keeping only the first two and last two digits of 912345678.
        waitUntil("the masked mobile", () -> "91*****78".contentEquals(mobile.getText()));
        click(phones.findViewById(R.id._toolbar_panel_info_1));
        // The code is supplied lazily, so `enterSmsCode` reads the code the server issued after
        // the tap, not an older one.
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        waitUntil("the whole mobile", () -> "912345678".contentEquals(mobile.getText()));

        // A changed number triggers a second SMS step; only after that does the server store it as
        // the mobile.
        mobile.setText("961112233");
        click(phones.findViewById(R.id.view_7f0901e4));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        waitUntil("the confirmation", () -> shows(phones, R.string.string_7f0f04bf));
        assertEquals("961112233", server.state.getAsJsonObject("ownContacts").get("telefoneMovel").getAsString());
    }

    /** The form's own check: a mobile too short to be one is refused before any SMS step. */
    @Test
    public void tooShortMobileIsRefusedByTheForm() {
        openRow(openHub(), R.string.menu_dados_pedir);
        TelefonesAlternativosActivity phones = AppDriver.follow(position, TelefonesAlternativosActivity.class);
        EditText mobile = phones.findViewById(R.id.view_7f0904a3);
        waitUntil("the masked mobile", () -> "91*****78".contentEquals(mobile.getText()));
        // Captures the last SMS code so that finding it unchanged later proves no SMS step was
        // started.
        String lastCode = server.lastSmsCode;
        // Three digits is too short for a mobile, so the form refuses it before anything is sent.
        mobile.setText("123");
        click(phones.findViewById(R.id.view_7f0901e4));
        waitUntil("the form's message", () -> shows(phones, R.string.string_7f0f0235));
        assertEquals(lastCode, server.lastSmsCode);
        // The server still holds the original unmasked mobile 912345678.
        assertEquals("912345678", server.state.getAsJsonObject("ownContacts").get("telefoneMovel").getAsString());
    }

    /** Own e-mails: a new work e-mail, typed twice, is saved after the SMS step; the form stays on screen under the confirmation. */
    @Test
    public void workEmailIsChangedWithAnSmsCode() {
        openRow(openHub(), R.string.menu_dados_consentimentos);
        EmailsAlternativosActivity emails = AppDriver.follow(position, EmailsAlternativosActivity.class);
        EditText work = emails.findViewById(R.id.view_7f09019f);
        // The work e-mail is masked too; the field is overwritten below with a new address.
        waitUntil("the masked e-mail", () -> "ms****@empresa.example".contentEquals(work.getText()));
        work.setText("maria.silva@outra.example");
        ((EditText) emails.findViewById(R.id.view_7f0903bd)).setText("maria.silva@outra.example");
        click(emails.findViewById(R.id.view_7f0901e4));
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        waitUntil("the confirmation", () -> shows(emails, R.string.contacts_save_successful));
        // A width of 0 would mean the confirmation banner pushed the form out of the layout.
        assertTrue("the form beside the banner has no room", work.getWidth() > 0);
        assertEquals("maria.silva@outra.example", server.state.getAsJsonObject("ownContacts").get("emailTrabalho").getAsString());
    }

    private ContactsListFragment openBeneficiaries() {
        openRow(openHub(), R.string.menu_dados_conta_option);
        ContactsListFragment list = fragment(position, ContactsListFragment.class);
        // A row for the server's first beneficiary proves the list has loaded.
        waitUntil("the beneficiaries", () -> texts(list.getView()).contains("António"));
        return list;
    }

    private String pin() {
        // Beneficiary and service-contact changes are confirmed with the customer's PIN from
        // server state, entered through the same code helper the SMS steps use.
        return server.state.getAsJsonObject("customer").get("pin").getAsString();
    }

    /**
     * A new beneficiary "RUI COSTA" (alias "Rui") with one IBAN row: the number typed and left for
     * its alias, the bank's answer awaited, the alias typed, and the form saved.
     */
    private ContactActivity saveNewBeneficiary(ContactsListFragment list, String iban, String answer, Predicate<ContactActivity> answered) {
        // The new-contact entry is found by its text rather than by view id.
        click(AppDriver.viewWithText(list.getView(), position.getString(R.string.title_product_group_transfers)));
        ContactActivity form = AppDriver.follow(position, ContactActivity.class);
        // Waits for the form fragment, so the field lookups below find its views.
        fragment(form, ContactFormFragment.class);
        ((EditText) form.findViewById(R.id.view_7f0902ad)).setText("RUI COSTA");
        ((EditText) form.findViewById(R.id.view_7f0902ab)).setText("Rui");
        click(form.findViewById(R.id.panel_header_2));
        click(form.findViewById(R.id.view_7f09009b));
        // The first child of the entries container is the single IBAN row that the two taps above
        // leave open.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) form.findViewById(R.id.view_7f09020f)).getChildAt(0);
        EditText number = row.findViewById(R.id.contact_info_entryview_number_field);
        EditText alias = row.findViewById(R.id.contact_info_entryview_alias_field);
        // Focus goes to the number before typing and then moves to the alias. Leaving the number
        // field is what starts the account check that `answered` waits for.
        number.requestFocus();
        number.setText(iban);
        alias.requestFocus();
        // `answer` only names the wait. `answered` decides when the check has finished, either as
        // a server call or as a message on screen.
        waitUntil(answer, () -> answered.test(form));
        alias.setText("Conta Rui");
        // Saves the form; the caller then confirms with the PIN or checks the form's refusal.
        click(form.findViewById(R.id.view_7f0900f5));
        return form;
    }

    /** Beneficiaries: a new one with an IBAN that the bank validates as it is typed, saved with the PIN. */
    @Test
    public void beneficiaryIsAddedWithAValidatedIban() {
        ContactsListFragment list = openBeneficiaries();
        // Lowercase is typed on purpose: the server stores it as uppercase, as the IBAN assertion
        // below shows.
        ContactActivity form = saveNewBeneficiary(list, "pt50000201231234567890154", "the bank's validation",
                f -> server.calls.contains(BankServer.path(MyApp.URL_VALIDATE_ACCOUNT)));
        AppDriver.enterSmsCode(this::pin);
        waitUntil("the form to close", form::isFinishing);
        // Index 1 because the server starts with one beneficiary, so the new one is second.
        com.google.gson.JsonObject saved = server.state.getAsJsonArray("beneficiaries").get(1).getAsJsonObject();
        assertEquals("RUI COSTA", saved.get("nomeContacto").getAsString());
        assertEquals("PT50000201231234567890154", saved.getAsJsonArray("contactos").get(0).getAsJsonObject().get("iban").getAsString());
        // The list is refreshed by hand so it reloads from the server and shows the new alias.
        AppDriver.pullToRefresh(list.getView().findViewById(R.id.swipe_container));
        waitUntil("the new beneficiary", () -> texts(list.getView()).contains("Rui"));
    }

    /** The IBAN row's checks: the bank refuses the account when the field is left, the form on saving. */
    @Test
    public void wrongIbanIsRefusedByTheBankAndTheForm() {
        // One digit differs from the number the server accepted in the previous test, and the
        // server refuses this account.
        ContactActivity form = saveNewBeneficiary(openBeneficiaries(), "PT50000201231234567890155", "the bank's refusal",
                f -> shows(f, R.string.transf_err_account_validation));
        // Beyond the server's refusal, the form itself shows an IBAN error when saving.
        waitUntil("the form's message", () -> shows(form, R.string.contacts_error_value_iban));
        // Still only the original beneficiary, so nothing was saved.
        assertEquals(1, server.state.getAsJsonArray("beneficiaries").size());
    }

    /** A saved beneficiary's alias is changed, then the beneficiary is deleted; both confirmed with the PIN. */
    @Test
    public void beneficiaryIsEditedThenDeleted() {
        ContactsListFragment list = openBeneficiaries();
        ListView rows = list.getView().findViewById(R.id.full_list);
        clickRow(rows, "António");
        ContactActivity form = AppDriver.follow(position, ContactActivity.class);
        fragment(form, ContactFormFragment.class);
        EditText aliasField = form.findViewById(R.id.view_7f0902ab);
        // The form opens with the saved alias filled in, which proves the row's contact was
        // loaded.
        assertEquals("António", aliasField.getText().toString());
        aliasField.setText("Tó");
        click(form.findViewById(R.id.view_7f0900f5));
        AppDriver.enterSmsCode(this::pin);
        waitUntil("the form to close", form::isFinishing);
        // Index 0 is the only beneficiary, now carrying the new alias.
        assertEquals("Tó", server.state.getAsJsonArray("beneficiaries").get(0).getAsJsonObject().get("aliasContacto").getAsString());

        AppDriver.pullToRefresh(list.getView().findViewById(R.id.swipe_container));
        waitUntil("the new alias", () -> texts(list.getView()).contains("Tó"));
        // The wait above guarantees a row with the new alias exists, so this scan through the
        // adapter's rows stops before running out.
        int at = 0;
        while (!texts(rows.getAdapter().getView(at, null, rows)).contains("Tó")) {
            at++;
        }
        // The delete action sits behind the row's overflow button; the dialog confirms it before
        // the PIN step.
        click(rows.getAdapter().getView(at, null, rows).findViewById(R.id.button_overflow));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        AppDriver.enterSmsCode(this::pin);
        // Size 0 because the edited beneficiary was the only one.
        waitUntil("the deletion", () -> server.state.getAsJsonArray("beneficiaries").size() == 0);
        waitUntil("the empty list", () -> texts(list.getView()).contains(position.getString(R.string.not_found_contact_title)));
    }

    private ContactPagesFragment openServiceContacts() {
        openRow(openHub(), R.string.menu_dados_contacto_option);
        ContactPagesFragment list = fragment(position, ContactPagesFragment.class);
        // A known service contact proves the list has loaded from the server.
        waitUntil("the service contacts", () -> texts(list.getView()).contains("Água da casa"));
        return list;
    }

    /** Service-payment contacts: a new one, of a service type the bank lists, saved with the PIN. */
    @Test
    public void serviceContactIsAdded() {
        ContactPagesFragment list = openServiceContacts();
        click(AppDriver.viewWithText(list.getView(), position.getString(R.string.title_product_group_transfers)));
        ContactActivity form = AppDriver.follow(position, ContactActivity.class);
        android.widget.Spinner type = form.findViewById(R.id.view_7f090360);
        // Service types come from the server, so the spinner has no adapter until they arrive.
        waitUntil("the service types", () -> type.getAdapter() != null);
        // Position 2 in the types list is saved by the server as "LUZ", as asserted below.
        type.setSelection(2);
        ((EditText) form.findViewById(R.id.view_7f0902ab)).setText("Luz da casa");
        ((EditText) form.findViewById(R.id.view_7f0902ac)).setText("10203");
        ((EditText) form.findViewById(R.id.view_7f0902af)).setText("555666777");
        click(form.findViewById(R.id.view_7f0900f5));
        AppDriver.enterSmsCode(this::pin);
        waitUntil("the form to close", form::isFinishing);
        // Index 1 because the server starts with one service contact.
        com.google.gson.JsonObject saved = server.state.getAsJsonArray("serviceContacts").get(1).getAsJsonObject();
        assertEquals("Luz da casa", saved.get("alias").getAsString());
        assertEquals("LUZ", saved.get("tipoServico").getAsString());
        AppDriver.pullToRefresh(list.getView().findViewById(R.id.swipe_container));
        waitUntil("the new contact", () -> texts(list.getView()).contains("Luz da casa"));
    }

    /** A saved service contact's reference is changed, then the contact is deleted; both with the PIN. */
    @Test
    public void serviceContactIsEditedThenDeleted() {
        ContactPagesFragment list = openServiceContacts();
        ListView rows = list.getView().findViewById(R.id.full_list);
        clickRow(rows, "Água da casa");
        ContactActivity form = AppDriver.follow(position, ContactActivity.class);
        EditText reference = form.findViewById(R.id.view_7f0902af);
        // The form is filled asynchronously; the saved reference 123456789 appearing marks it as
        // loaded.
        waitUntil("the contact", () -> "123456789".contentEquals(reference.getText()));
        reference.setText("987654321");
        // The save button becomes enabled only once the form's service types have arrived.
        waitUntil("the service types", () -> form.findViewById(R.id.view_7f0900f5).isEnabled());
        click(form.findViewById(R.id.view_7f0900f5));
        AppDriver.enterSmsCode(this::pin);
        waitUntil("the form to close", form::isFinishing);
        assertEquals("987654321", server.state.getAsJsonArray("serviceContacts").get(0).getAsJsonObject().get("referencia").getAsString());

        // Row 0 is used because the edited contact is the only one listed.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.button_overflow));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        AppDriver.enterSmsCode(this::pin);
        waitUntil("the deletion", () -> server.state.getAsJsonArray("serviceContacts").size() == 0);
        waitUntil("the empty list", () -> texts(list.getView()).contains(position.getString(R.string.not_found_contact_title)));
    }

    /** Third-party access: the entities with their state, one's consents in detail, and its access revoked. */
    @Test
    public void thirdPartyAccessIsShownAndRevoked() {
        openRow(openHub(), R.string.menu_preferencias_option);
        TppListFragment list = fragment(position, TppListFragment.class);
        ListView rows = list.getView().findViewById(R.id.full_list);
        // Both entities appear with their states: one active, one revoked.
        waitUntil("the entities", () -> texts(list.getView()).containsAll(List.of("Agregador Finanças Lda", "Ativo", "Pagamentos Rápidos SA", "Revogado")));
        clickRow(rows, "Agregador Finanças Lda");
        TppDetailFragment detail = fragment(position, TppDetailFragment.class);
        waitUntil("the consents", () -> texts(detail.getView()).containsAll(List.of("TPP-AGR-001", "CNS-1001", "Válido")));
        // Going back rebuilds the list fragment, so it is looked up again and its list view
        // fetched afresh.
        position.onBackPressed();
        TppListFragment back = fragment(position, TppListFragment.class);
        ListView again = back.getView().findViewById(R.id.full_list);
        waitUntil("the entities", () -> texts(back.getView()).contains("Agregador Finanças Lda"));
        // The row at adapter position 1 is the one whose revocation shows as the first entry of
        // the server's tpps array going inactive.
        click(again.getAdapter().getView(1, null, again).findViewById(R.id.button_overflow));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        waitUntil("the revocation", () -> !server.state.getAsJsonArray("tpps").get(0).getAsJsonObject().get("active").getAsBoolean());
        // With the one active entity revoked, no row shows "Ativo" any more.
        waitUntil("the list again", () -> !texts(back.getView()).contains("Ativo"));
    }

    /** Privacy, for a customer never asked (no answer flag): a "no" to the group's offers goes through the review step; the answers are saved and the hub marks them. */
    @Test
    public void privacyAnswersAreReviewedAndSaved() {
        // Removing the flag makes the customer one who has never answered, which sends the flow
        // through the review step.
        server.state.getAsJsonObject("gdpr").remove("answered");
        openRow(openHub(), R.string.menu_rede_comercial);
        GdprConsentFragment2 first = fragment(position, GdprConsentFragment2.class);
        // Waits for the list call to have been made and the loading view to be gone, so the taps
        // land on a form that is no longer loading.
        waitUntil("the answers given", () -> server.calls.contains(BankServer.path(MyApp.URL_LIST_A))
                && position.findViewById(R.id.loading).getVisibility() != android.view.View.VISIBLE);
        // Six answers, including "no" for the group's offers; the review screen then shows that
        // "no" selected.
        for (int radio : new int[] {R.id.radio_email_yes, R.id.radio_sms_no, R.id.radio_telbanca_no, R.id.postal_radio_no, R.id.radio_no_5, R.id.radio_yes_8}) {
            first.getView().findViewById(radio).performClick();
        }
        // Sending the first screen's answers opens the review fragment instead of saving straight
        // away.
        click(first.getView().findViewById(R.id.lastNameAttributeTitleOne));
        GdprConsentFragment review = fragment(position, GdprConsentFragment.class);
        assertTrue(((android.widget.RadioButton) review.getView().findViewById(R.id.second_radio_no)).isChecked());
        click(review.getView().findViewById(R.id.view_7f09012c));
        PoliticaPosicaoFragment thanks = fragment(position, PoliticaPosicaoFragment.class);
        assertTrue(texts(thanks.getView()).contains(position.getString(R.string.politica_obrigado)));
        com.google.gson.JsonObject answers = server.state.getAsJsonObject("gdpr").getAsJsonObject("answers");
        // Each answer is stored as "S" or "N"; "yes" by e-mail gives "S" and "no" to the group
        // gives "N".
        assertEquals("S", answers.get("indEmail").getAsString());
        assertEquals("N", answers.get("indGrupoBBVA").getAsString());
        assertEquals("S", answers.get("indConsentGDPR").getAsString());

        click(thanks.getView().findViewById(R.id.confirmButtonsBackgroundColor));
        PersonalDataFragment hub = fragment(position, PersonalDataFragment.class);
        ListView rows = hub.getView().findViewById(R.id.action_list);
        // Hub row 6 is the privacy row; once answered, it carries the mark text.
        waitUntil("the hub's mark", () -> texts(rows.getAdapter().getView(6, null, rows)).contains(position.getString(R.string.act)));
    }

    /** Privacy: every consent given but the post left unanswered; the bank refuses the answers, so the notice follows, not the thanks. */
    @Test
    public void privacyAnswersRefusedAreNotThanked() {
        // The answered flag is left as the server holds it; the assertion below shows it is false
        // before and after this test.
        openRow(openHub(), R.string.menu_rede_comercial);
        GdprConsentFragment2 first = fragment(position, GdprConsentFragment2.class);
        waitUntil("the answers given", () -> server.calls.contains(BankServer.path(MyApp.URL_LIST_A))
                && position.findViewById(R.id.loading).getVisibility() != android.view.View.VISIBLE);
        // Five consents, with no postal answer among them; the server refuses this set.
        for (int radio : new int[] {R.id.radio_email_yes, R.id.radio_sms_yes, R.id.radio_telbanca_yes, R.id.radio_yes_6, R.id.radio_yes_8}) {
            first.getView().findViewById(radio).performClick();
        }
        click(first.getView().findViewById(R.id.lastNameAttributeTitleOne));
        // The notice fragment appears instead of the thanks screen after the refusal.
        fragment(position, PoliticaNoticeFragment.class);
        assertFalse(server.state.getAsJsonObject("gdpr").get("answered").getAsBoolean());
    }

    /** The rows' texts, laid out or not. */
    private static List<String> rowTexts(ListView rows) {
        // Builds a view for every adapter position, so rows outside the list's visible area are
        // included, which reading the laid-out `ListView` would miss.
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.addAll(texts(rows.getAdapter().getView(i, null, rows)));
        }
        return out;
    }

    /** Notifications: each row shows its text once; one opened is marked read; the filter lists every type; the unread filter; one deleted. */
    @Test
    public void notificationsAreReadFilteredAndDeleted() {
        openRow(openHub(), R.string.perfil_notificacoes);
        NotificationListFragment list = fragment(position, NotificationListFragment.class);
        ListView rows = list.getView().findViewById(R.id.full_list);
        waitUntil("the notifications", () -> rowTexts(rows).contains("Foi debitado o pagamento da água"));
        // Exactly one occurrence; the message prints every row text if a row repeats its text.
        assertEquals(rowTexts(rows).toString(), 1, java.util.Collections.frequency(rowTexts(rows), "Tem um pagamento por autorizar"));
        clickRow(rows, "Tem um pagamento por autorizar");
        fragment(position, NotificationDetailFragment.class);
        // Opening the second notification makes the server set its read flag to "S".
        waitUntil("the notification read", () -> "S".equals(server.state.getAsJsonArray("notifications").get(1).getAsJsonObject().get("indLeitura").getAsString()));

        position.onBackPressed();
        NotificationListFragment back = fragment(position, NotificationListFragment.class);
        click(AppDriver.viewWithText(back.getView(), position.getString(R.string.quiero_filter_subtitle_notifications)));
        com.rensatec.mobile.pt.filters.ui.FilterActivity filter = AppDriver.follow(position, com.rensatec.mobile.pt.filters.ui.FilterActivity.class);
        fragment(filter, app.filter.ui.NotificationsFilterFragment.class);
        android.widget.Adapter types = ((android.widget.Spinner) filter.findViewById(R.id.sinceWhenSpinner)).getAdapter();
        // The last entry of the type spinner must be the all-important-notifications option.
        assertEquals(position.getString(R.string.meumenu_allimportantnots), String.valueOf(types.getItem(types.getCount() - 1)));
        // Picks the unread option and accepts it; `returnResult` then hands the filter's intent
        // back to the list.
        click(filter.findViewById(R.id.creditButton));
        click(filter.findViewById(R.id.accept_button));
        AppDriver.returnResult(filter, position, filter.getIntent());
        ListView unread = back.getView().findViewById(R.id.full_list);
        // Only the unread transfer remains and the notification read earlier is gone, so the
        // filter applied.
        waitUntil("only the unread one", () -> rowTexts(unread).contains("Recebeu uma transferência de 250,00 EUR")
                && !rowTexts(unread).contains("Tem um pagamento por autorizar"));

        click(unread.getAdapter().getView(0, null, unread).findViewById(R.id.button_overflow));
        AppDriver.tapInDialog(position.getString(R.string.dialog_delete_order_confirm_message));
        // 3 left means the server started with 4 and deleted exactly the row tapped.
        waitUntil("the deletion", () -> server.state.getAsJsonArray("notifications").size() == 3);
        // The unread filter is still on, and with its only row deleted, the list shows its
        // no-items text.
        waitUntil("no unread one left", () -> rowTexts(unread).contains(position.getString(R.string.bbva_no_transactions_available)));
    }

    /** Notifications' filter: a type picked and then "all types" again lists every type. */
    @Test
    public void notificationsFilterBackToAllTypesListsEveryType() {
        openRow(openHub(), R.string.perfil_notificacoes);
        NotificationListFragment list = fragment(position, NotificationListFragment.class);
        ListView rows = list.getView().findViewById(R.id.full_list);
        waitUntil("the notifications", () -> rowTexts(rows).contains("Foi debitado o pagamento da água"));
        click(AppDriver.viewWithText(list.getView(), position.getString(R.string.quiero_filter_subtitle_notifications)));
        com.rensatec.mobile.pt.filters.ui.FilterActivity filter = AppDriver.follow(position, com.rensatec.mobile.pt.filters.ui.FilterActivity.class);
        fragment(filter, app.filter.ui.NotificationsFilterFragment.class);
        android.widget.Spinner types = filter.findViewById(R.id.sinceWhenSpinner);
        // Picking another type first and then "all types" checks that returning to "all types"
        // clears the earlier choice.
        AppDriver.select(types, position.getString(R.string.meumenu_allimportantnots));
        AppDriver.select(types, position.getString(R.string.all_types));
        click(filter.findViewById(R.id.accept_button));
        AppDriver.returnResult(filter, position, filter.getIntent());
        ListView all = list.getView().findViewById(R.id.full_list);
        // Both a payment and a transfer notification appear, so no type filter is still in effect.
        waitUntil("every type", () -> rowTexts(all).contains("Tem um pagamento por autorizar")
                && rowTexts(all).contains("Recebeu uma transferência de 250,00 EUR"));
    }

    /** A picture in the app's files, shared through its file provider as a gallery would. */
    private Uri picture(int width, int height) throws IOException {
        // A solid blue bitmap of the requested size, written as a PNG at quality 100 into the
        // app's own files directory.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(position.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Shared as a content Uri through the app's file provider authority, as a gallery app
        // would return it.
        return FileProvider.getUriForFile(position, "com.rensatec.mobile.pt.provider", file);
    }
}
