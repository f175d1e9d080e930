/*
 * Drives the app's secure mail with Robolectric. Each test logs in, opens the mailbox from the
 * side menu, goes into one box and acts on its views. It then checks both what the screens show
 * and what BankServer recorded in its calls list, JSON state and last SMS code. openMailbox comes
 * first in every test, since openBox works on the fragment it returns. rowTexts reads the rendered
 * rows and interaction reads the server's mail data; these are the two ways the tests observe a
 * result.
 */
package com.rensatec.mobile.pt;

import static com.rensatec.mobile.pt.AppDriver.click;
import static com.rensatec.mobile.pt.AppDriver.clickRow;
import static com.rensatec.mobile.pt.AppDriver.fragment;
import static com.rensatec.mobile.pt.AppDriver.texts;
import static com.rensatec.mobile.pt.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.base.PrefsStore;
import app.evlavio.ui.ConversationsFragment;
import app.evlavio.ui.EvlaVioFragment;
import app.evlavio.ui.InteractionDetailFragment;
import app.evlavio.ui.InteractionsFragment;
import bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class MailTest {

    /**
     * Fresh for each test from logIn; tests read its calls, its state and its lastSmsCode.
     */
    private BankServer server;
    /**
     * Activity logged into by logIn; every fragment lookup, dialog tap and started-activity check
     * goes through it.
     */
    private PosicaoGlobalActivity position;

    /**
     * Runs before each test, so every test starts logged in with its own server.
     */
    @Before
    public void logIn() {
        server = AppDriver.server();
        position = AppDriver.login();
    }

    /** The side menu's secure mail, once its counters have come. */
    private EvlaVioFragment openMailbox() {
        AppDriver.openMenu(position, R.string.string_7f0f000a);
        EvlaVioFragment mailbox = fragment(position, EvlaVioFragment.class);
        // Both conditions are needed: the client call must have reached the server and the list
        // must have an adapter, since the tests read the row count from that adapter.
        waitUntil("the counters", () -> server.calls.contains(BankServer.path(MyApp.URL_CLIENT))
                && ((ListView) mailbox.getView().findViewById(R.id.action_list)).getAdapter() != null);
        return mailbox;
    }

    private void openBox(EvlaVioFragment mailbox, int title) {
        // The row is matched by the box title resolved through the activity, so the match follows
        // the app's own string resources.
        clickRow(mailbox.getView().findViewById(R.id.action_list), position.getString(title));
    }

    /**
     * Builds each row's view through the adapter instead of reading the list's children, so rows
     * outside the visible area count too. With no adapter yet it returns an empty list, which
     * keeps waitUntil polling instead of throwing.
     */
    private static List<String> rowTexts(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            out.addAll(texts(rows.getAdapter().getView(i, null, rows)));
        }
        return out;
    }

    private JsonObject interaction(int at) {
        // Reads the server's mail state, not the screen, so a test can wait on a change the UI may
        // not show.
        return server.state.getAsJsonObject("mail").getAsJsonArray("interactions").get(at).getAsJsonObject();
    }

    /** Mailbox: its four boxes, and the counters (an unread message, one operation in progress, one to sign). */
    @Test
    public void mailboxCountsWhatWaits() {
        EvlaVioFragment mailbox = openMailbox();
        // One row per box, four in all.
        assertEquals(4, ((ListView) mailbox.getView().findViewById(R.id.action_list)).getAdapter().getCount());
        // 3 = 1 unread message + 1 operation in progress + 1 to sign.
        assertEquals(3, PrefsStore.getInteractionCount());
    }

    /** Conversation: the manager's messages are read, an answer is sent, an attachment is opened (twice, the same document). */
    @Test
    public void conversationIsReadAnsweredAndItsAttachmentOpened() throws IOException {
        openBox(openMailbox(), R.string.evlavio_menu_enviar);
        ConversationsFragment conversation = fragment(position, ConversationsFragment.class);
        ListView messages = conversation.getView().findViewById(R.id.emptyIcon);
        waitUntil("the messages", () -> rowTexts(messages).contains("Já tem disponível o extrato que pediu."));
        // The server flags message 2 as read once the app has shown it; the wait above makes sure
        // the list loaded first.
        assertTrue(server.state.getAsJsonObject("mail").getAsJsonArray("conversation").get(2).getAsJsonObject().get("lida").getAsBoolean());

        EditText text = conversation.getView().findViewById(R.id.loadingSpinner);
        text.setText("Recebi, obrigada.");
        click(conversation.getView().findViewById(R.id.consultByAccountButton));
        // The answer must come back as a row of the same list, which shows the list was reloaded
        // after the send.
        waitUntil("the answer", () -> rowTexts(messages).contains("Recebi, obrigada."));

        // opened twice: the second time shows the same document, not the first one's bytes twice
        for (int time = 0; time < 2; time++) {
            // A fresh view of row 2 is built on each pass, and its expand option opens the dialog
            // where the attachment is picked by file name.
            click(messages.getAdapter().getView(2, null, messages).findViewById(R.id.conversation_item_expand_option));
            AppDriver.tapInDialog("Extrato novembro.txt");
            // A one-element array, because the lambda can only capture effectively final locals.
            Intent[] opened = new Intent[1];
            waitUntil("the attachment's viewer", () -> {
                // Drains the started activities, skipping any whose action is not ACTION_VIEW, and
                // stops at the first viewer. If none has started yet the predicate returns false
                // and waitUntil polls again.
                for (Intent i = shadowOf(position).getNextStartedActivity(); i != null && opened[0] == null; i = shadowOf(position).getNextStartedActivity()) {
                    opened[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
                }
                return opened[0] != null;
            });
            // Reads the viewer intent's URI through the content resolver; the exact-content
            // assertion fails on any extra or repeated bytes.
            try (InputStream in = position.getContentResolver().openInputStream(opened[0].getData())) {
                assertEquals("Extrato de novembro: saldo final 2 500,00 EUR.", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * An operation to sign, listed once, with the date to accept it by: its account shows masked
     * until the SMS code unmasks it; the same code accepts it.
     */
    @Test
    public void operationIsUnmaskedAndAcceptedWithTheSmsCode() {
        openBox(openMailbox(), R.string.evlavio_menu_configurar);
        InteractionsFragment box = fragment(position, InteractionsFragment.class);
        ListView rows = box.getView().findViewById(R.id.full_list);
        waitUntil("the operations", () -> rowTexts(rows).contains("Subscrição de depósito a prazo"));
        // Counting occurrences catches the operation being listed twice; the row texts serve as
        // the failure message.
        assertEquals(rowTexts(rows).toString(), 1, java.util.Collections.frequency(rowTexts(rows), "Subscrição de depósito a prazo"));
        clickRow(rows, "Subscrição de depósito a prazo");
        InteractionDetailFragment detail = fragment(position, InteractionDetailFragment.class);
        AppDriver.tapInDialog(position.getString(R.string.continuar));
        waitUntil("the masked account", () -> texts(detail.getView()).contains("PT*********************54"));
        // Joining with newlines means the label and the date must be consecutive texts, not just
        // both present somewhere.
        assertTrue(texts(detail.getView()).toString(), String.join("\n", texts(detail.getView())).contains("Aceitar até\n2026/12/20"));

        click(position.findViewById(R.id._toolbar_panel_info_1));
        // The code is read lazily, at entry time, from what the server last sent.
        AppDriver.enterSmsCode(() -> server.lastSmsCode);
        waitUntil("the whole account", () -> texts(detail.getView()).contains("PT50000201231234567890154"));

        // Captured here so the acceptance below reuses the code from the unmasking; reading
        // lastSmsCode again later could pick up a newer code.
        String code = server.lastSmsCode;
        click(detail.getView().findViewById(R.id.footerLayout));
        AppDriver.enterSmsCode(() -> code);
        // Index 1 of the server's interactions is this operation; its state code turns to "AC"
        // once accepted.
        waitUntil("the acceptance", () -> "AC".equals(interaction(1).getAsJsonObject("estado").get("codigo").getAsString()));
        waitUntil("the buttons to go", () -> detail.getView().findViewById(R.id.footerLayout).getVisibility() != android.view.View.VISIBLE);
    }

    /** The SMS dialog's own check: an empty code is refused there, and nothing is unmasked. */
    @Test
    public void emptySmsCodeIsRefusedByTheDialog() {
        openBox(openMailbox(), R.string.evlavio_menu_configurar);
        InteractionsFragment box = fragment(position, InteractionsFragment.class);
        ListView rows = box.getView().findViewById(R.id.full_list);
        waitUntil("the operations", () -> rowTexts(rows).contains("Subscrição de depósito a prazo"));
        clickRow(rows, "Subscrição de depósito a prazo");
        InteractionDetailFragment detail = fragment(position, InteractionDetailFragment.class);
        AppDriver.tapInDialog(position.getString(R.string.continuar));
        waitUntil("the masked account", () -> texts(detail.getView()).contains("PT*********************54"));
        click(position.findViewById(R.id._toolbar_panel_info_1));
        AppDriver.enterSmsCode(() -> "");
        waitUntil("the dialog's message", () -> AppDriver.dialogShows(position.getString(R.string.alert_session_expired_no_code)));
        // The unmask path must be absent from the server's calls, showing the refusal happened
        // before any request.
        assertTrue(!server.calls.contains(BankServer.path(MyApp.URL_UNMASK_INTERACTION)));
    }
}
