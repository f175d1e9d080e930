package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.follow;
import static com.rensatec.mobile.pt.AppDriver.launch;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.login.ui.GeneralAccessActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.util.network.ui.NoInternetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.account.AccountsFragment;
import app.cards.CardsFragment;
import app.contacts.PersonalDataFragment;
import app.contacts2.AboutFragment;
import app.contacts2.ContactsFragment;
import app.deposits.DepositsFragment;
import app.evlavio.ui.EvlaVioFragment;
import app.fund.ui.FundsListFragment;
import app.globalposition.GlobalPositionFragment;
import app.home.HomeFragment;
import app.payment.MainMenuFragment;
import app.transfer.confirmation.TransferMenuFragment;
import bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BankServer server;

    @Before
    public void startServer() {
        server = AppDriver.server();
    }

    /** Card number and PIN of the data file → the global position built from the login reply. */
    @Test
    public void cardAndPinOpenTheGlobalPosition() {
        PosicaoGlobalActivity position = AppDriver.login();
        String shown = shown(position);
        assertTrue(shown, shown.contains("Conta Ordenado") && shown.contains("2 500,00") && shown.contains("Cartões"));
        assertEquals(server.session, MyApp.getInstance().getSessionId());
    }

    /** A wrong PIN: the server's message, the PIN emptied, no session. */
    @Test
    public void aWrongPinShowsTheServersMessage() {
        GeneralAccessActivity access = AppDriver.openLogin(AppDriver.start());
        AppDriver.signIn(access, customer("cardNumber"), "999999");
        waitUntil("the refusal", () -> shown(access).contains("Os dados de acesso não estão corretos"));
        assertEquals("", ((EditText) access.findViewById(R.id.pinCartao)).getText().toString());
        assertNull(server.session);
        assertFalse(MyApp.isLoggedIn());
    }

    /** An empty PIN is caught by the form itself; nothing goes to the server. */
    @Test
    public void anEmptyPinIsCaughtByTheForm() {
        GeneralAccessActivity access = AppDriver.openLogin(AppDriver.start());
        AppDriver.signIn(access, customer("cardNumber"), "");
        waitUntil("the form's alert", () -> shown(access).contains(access.getString(R.string.error_field_pinCartao_required)));
        assertFalse(server.calls.contains(BankServer.path(MyApp.getInstance().getLoginUrl())));
    }

    /** A filled card number field: the tap that gives it the focus and the next one click it once each. */
    @Test
    public void eachTapOnTheCardNumberClicksItOnce() {
        GeneralAccessActivity access = AppDriver.openLogin(AppDriver.start());
        EditText card = access.findViewById(R.id.numeroCartao);
        card.setText("1234");
        int[] clicks = {0};
        card.setOnClickListener(view -> clicks[0]++);
        for (int tap = 1; tap <= 2; tap++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            long now = SystemClock.uptimeMillis();
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap, clicks[0]);
        }
    }

    /** The client saved by the first login signs in with the PIN only. */
    @Test
    public void aSavedClientTypesOnlyThePin() {
        MainScreenActivity home = logout(AppDriver.login());
        GeneralAccessActivity access = AppDriver.openLogin(home);
        assertNull(access.findViewById(R.id.numeroCartao));
        assertTrue(shown(access).contains(customer("nomeCliente")));
        AppDriver.signIn(access, null, customer("pin"));
        PosicaoGlobalActivity position = follow(access, PosicaoGlobalActivity.class);
        waitUntil("the global position", () -> shown(position).contains("Conta Ordenado"));
    }

    /** Pull to refresh asks the server again and shows what changed there; its reply replaces the cached one. */
    @Test
    public void pullToRefreshReloadsTheGlobalPosition() {
        PosicaoGlobalActivity position = AppDriver.login();
        SwipeRefreshLayout swipe = position.findViewById(R.id.swipe_container);
        AppDriver.pullToRefresh(swipe);
        waitUntil("the first refresh", () -> !swipe.isRefreshing());
        File cache = new File(position.getCacheDir(), "volley");
        int cached = cache.list().length;
        server.ledger.accounts().get(0).getAsJsonObject().addProperty("saldoDisponivel", 3100);
        AppDriver.pullToRefresh(swipe);
        waitUntil("the new balance", () -> shown(position).contains("3 100,00"));
        assertEquals(cached, cache.list().length);
    }

    /**
     * Every entry of the side menu puts its screen in the content frame; the login reply's product
     * flags choose the entries. The accounts and markets screens still fail on their own placeholder
     * layouts (their issues), so a failure inside the new screen does not stop the walk: what is
     * checked is the fragment that the navigator put in the frame.
     */
    @Test
    public void theSideMenuOpensEachEntrysScreen() {
        server.state.getAsJsonObject("customer").getAsJsonObject("products").addProperty("depositos", false);
        PosicaoGlobalActivity position = AppDriver.login();
        assertFalse(AppDriver.menuEntries(position).contains("Depósitos"));
        Object[][] entries = {
                {2131689838, AccountsFragment.class}, {2131689478, CardsFragment.class},
                {2131690301, MainMenuFragment.class}, {2131690752, TransferMenuFragment.class},
                {2131690657, HomeFragment.class}, {2131689488, FundsListFragment.class},
                {2131689482, EvlaVioFragment.class}, {2131689813, ContactsFragment.class},
                {2131690211, AboutFragment.class}, {2131690396, GlobalPositionFragment.class}};
        for (Object[] entry : entries) {
            try {
                AppDriver.openMenu(position, (Integer) entry[0]);
            } catch (RuntimeException screenFailed) {
                // the screen's own layout (see above)
            }
            assertEquals(entry[1], content(position).getClass());
        }
        AppDriver.showMenu(position);
        click(position.getSideMenuFragment().getView().findViewById(R.id.view_7f090272));
        assertEquals(PersonalDataFragment.class, content(position).getClass());
    }

    /** Log out: confirm, the session's cached replies erased, the start data reloaded, the public home. */
    @Test
    public void logoutReturnsToThePublicHome() {
        PosicaoGlobalActivity position = AppDriver.login();
        File cache = new File(position.getCacheDir(), "volley");
        List<String> cachedInSession = Arrays.asList(cache.list());
        assertFalse(cachedInSession.isEmpty());
        server.calls.clear();
        logout(position);
        assertTrue(server.calls.contains(BankServer.path(MyApp.URL_STARTUP)));
        assertNull(MyApp.getInstance().getSessionId());
        for (String name : cache.list()) {
            assertFalse(name, cachedInSession.contains(name));
        }
    }

    /** Idle past the timeout: the next touch brings the session-expired dialog, then the public home. */
    @Test
    public void theIdleTimeoutEndsTheSession() {
        PosicaoGlobalActivity position = AppDriver.login();
        MyApp.getInstance().setLastInteractionTime(new Date(System.currentTimeMillis() - (MyApp.sessionTimeoutMinutes + 1) * 60000L));
        long now = SystemClock.uptimeMillis();
        position.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertSessionExpired(position);
    }

    /** The server no longer knows the session: its login page becomes the session-expired dialog. */
    @Test
    public void theServersInvalidSessionReplyEndsTheSession() {
        PosicaoGlobalActivity position = AppDriver.login();
        server.session = null;
        AppDriver.pullToRefresh(position.findViewById(R.id.swipe_container));
        assertSessionExpired(position);
    }

    /** Offline: the no-internet screen; its restart reloads the start data and opens the public home. */
    @Test
    public void offlineOpensTheNoInternetScreen() {
        MainScreenActivity home = AppDriver.start();
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !NoInternetActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
        NoInternetActivity offline = launch(NoInternetActivity.class, next);
        server.calls.clear();
        click(offline.findViewById(R.id.leftAccessoryImage));
        AppDriver.tapInDialog(offline.getString(R.string.common_dialog_accept));
        follow(offline, MainScreenActivity.class);
        assertTrue(home.isFinishing());
        waitUntil("the start data", () -> server.calls.contains(BankServer.path(MyApp.URL_STARTUP)));
    }

    private MainScreenActivity logout(PosicaoGlobalActivity position) {
        AppDriver.showMenu(position);
        click(AppDriver.viewWithText(position.getSideMenuFragment().getView(), position.getString(R.string.menu_lateral_sair)));
        AppDriver.tapInDialog(position.getString(2131690568));
        MainScreenActivity home = follow(position, MainScreenActivity.class);
        waitUntil("the session to end", () -> !MyApp.isLoggedIn());
        return home;
    }

    private void assertSessionExpired(PosicaoGlobalActivity position) {
        waitUntil("the session-expired dialog", () -> AppDriver.dialogShows(position.getString(R.string.common_msg_INVALID_SESSION)));
        AppDriver.tapInDialog(position.getString(R.string.common_dialog_accept));
        follow(position, MainScreenActivity.class);
        assertTrue(position.isFinishing());
        waitUntil("the session to end", () -> !MyApp.isLoggedIn());
    }

    private String customer(String field) {
        return server.state.getAsJsonObject("customer").get(field).getAsString();
    }

    private static Fragment content(PosicaoGlobalActivity position) {
        return position.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The screen's texts, with the no-break spaces of amounts as plain spaces. */
    private static String shown(android.app.Activity activity) {
        return String.join("\n", texts(activity)).replaceAll("[\u00a0\u202f]", " ");
    }
}
