package com.rensatec.mobile.pt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.PrefsStore;

import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.login.ui.DisclaimerActivity;
import com.rensatec.mobile.pt.login.ui.GeneralAccessActivity;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.util.ShakeToReportDetector;

import bank.BankServer;

/**
 * Drives the app under Robolectric as a person would: starts the stub bank server, launches the
 * activities that the app starts, runs the main looper while Volley talks to the server.
 */
public final class AppDriver {

    private static BankServer server;

    private AppDriver() {
    }

    /** Starts (or resets) the stub server and gives the app a first run's preferences. */
    public static BankServer server() {
        clearPreferences(PrefsStore.class);
        clearPreferences(AppPreferences.class);
        forgetFileProviderRoots();
        endSession();
        // a report sent by shaking blocks the next ones in the same process
        ShakeToReportDetector.reported = false;
        server = BankServer.start();
        return server;
    }

    /**
     * MyApp keeps the signed-in session in a static field, which outlives each test's application
     * in the same class loader: each test starts, as a new process does, with no session.
     */
    private static void endSession() {
        try {
            Field field = MyApp.class.getDeclaredField("session");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The preference classes keep the context of the first application in a static field, and
     * Robolectric makes a new application for every test in the same class loader: both classes
     * are bound in the same test, and each test starts with that preference file empty.
     */
    private static void clearPreferences(Class<?> holder) {
        try {
            Field field = holder.getDeclaredField("appContext");
            field.setAccessible(true);
            ((Context) field.get(null)).getSharedPreferences("com.rensatec.mobile.pt", 0).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The file provider keeps the folders of the first application that shared a file, and every
     * test has its own folders: each test finds them again.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field field = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            field.setAccessible(true);
            synchronized (field.get(null)) {
                ((java.util.Map<?, ?>) field.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests go to the server meanwhile). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app has had every reply it asked for, so that no late reply
     * reaches the next test's start (Volley's queue is the app's own, read through its field).
     */
    public static void waitForReplies() {
        waitUntil("the replies", () -> {
            try {
                Field queueField = MyApp.class.getDeclaredField("requestQueue");
                queueField.setAccessible(true);
                Object queue = queueField.get(MyApp.getInstance());
                if (queue == null) {
                    return true;
                }
                Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                java.util.Set<?> requests = (java.util.Set<?>) current.get(queue);
                synchronized (requests) {
                    return requests.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The controllers of the activities launched here, to end them as Android does. */
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Ends an activity that finished itself, in Android's order: it pauses, the one under it comes
     * back (resumes), then it stops and is destroyed.
     */
    public static void close(Activity finished, Activity under) {
        controllers.get(finished).pause();
        controllers.get(under).pause().resume();
        controllers.get(finished).stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and launches that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent i = shadow.peekNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName()))) {
                shadow.getNextStartedActivity();
                i = shadow.peekNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        shadow.getNextStartedActivity();
        return launch(type, next[0]);
    }

    /** Recreates the activity as a rotation does (its state saved and given to a new one); returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Hands an activity's result back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to, Intent request) {
        ShadowActivity result = shadowOf(from);
        shadowOf(to).receiveResult(request, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start as a person sees it on first run: splash, legal terms accepted, the public home. */
    public static MainScreenActivity start() {
        SplashActivity splash = launch(SplashActivity.class, null);
        DisclaimerActivity terms = follow(splash, DisclaimerActivity.class);
        waitUntil("the legal terms", () -> terms.findViewById(R.id.aceitar_operacao) != null);
        terms.findViewById(R.id.aceitar_operacao).performClick();
        returnResult(terms, splash, terms.getIntent());
        return follow(splash, MainScreenActivity.class);
    }

    /**
     * start(), then the login as a person does it: the public home's login entry, the seed card
     * number (unless the client is saved) and PIN, the login button; returns the global position
     * once its rows show.
     */
    public static PosicaoGlobalActivity login() {
        return login(start());
    }

    /** Opens the login from the public home and signs in with the seed customer's card and PIN. */
    public static PosicaoGlobalActivity login(MainScreenActivity home) {
        GeneralAccessActivity access = openLogin(home);
        com.google.gson.JsonObject customer = server.state.getAsJsonObject("customer");
        signIn(access, customer.get("cardNumber").getAsString(), customer.get("pin").getAsString());
        PosicaoGlobalActivity position = follow(access, PosicaoGlobalActivity.class);
        waitUntil("the global position", () -> {
            ListView rows = position.findViewById(R.id.view_7f0901d0);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
        });
        return position;
    }

    /** Taps the public home's login entry and returns the login screen once its form shows. */
    public static GeneralAccessActivity openLogin(MainScreenActivity home) {
        click(viewWithText(home.getWindow().getDecorView(), home.getString(R.string.main_menu_login)));
        GeneralAccessActivity access = follow(home, GeneralAccessActivity.class);
        waitUntil("the login form", () -> access.findViewById(R.id.pinCartao) != null);
        return access;
    }

    /** Types the card number (when the form asks for it) and the PIN, and taps the login button. */
    public static void signIn(GeneralAccessActivity access, String cardNumber, String pin) {
        EditText card = access.findViewById(R.id.numeroCartao);
        if (card != null) {
            card.setText(cardNumber);
        }
        ((EditText) access.findViewById(R.id.pinCartao)).setText(pin);
        click(access.findViewById(R.id.login_button));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the side menu and taps the entry titled with that string (stringRes: the entry's title). */
    public static void openMenu(PosicaoGlobalActivity activity, int stringRes) {
        showMenu(activity);
        ListView list = activity.getSideMenuFragment().getView().findViewById(R.id.view_7f090296);
        String title = activity.getString(stringRes);
        View row = findText(list, title);
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (texts(v).contains(title)) {
                row = v;
            }
        }
        if (row == null) {
            throw new AssertionError("no menu entry " + title + " in " + texts(list));
        }
        click(row);
        // the navigator slides the menu away 100 ms after it changes the screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
    }

    /**
     * Taps the toolbar's menu button (tagged "MENU") so that the side menu slides in, or swipes it
     * in (the sliding menu's own gesture) when the screen's toolbar shows no such button.
     */
    public static void showMenu(PosicaoGlobalActivity activity) {
        View button = activity.getWindow().getDecorView().findViewWithTag("MENU");
        if (!activity.getSlidingMenu().isMenuShowing() && button != null && button.isShown()) {
            click(button);
        }
        if (!activity.getSlidingMenu().isMenuShowing()) {
            activity.getSlidingMenu().showMenu();
        }
        waitUntil("the side menu", () -> activity.getSlidingMenu().isMenuShowing());
    }

    /** The entries the side menu lists. */
    public static List<String> menuEntries(PosicaoGlobalActivity activity) {
        ListView list = activity.getSideMenuFragment().getView().findViewById(R.id.view_7f090296);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The fragment of that type that the activity shows (resumed, with its view), once it does. */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName() + " to show", () -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the row of a list (ListView or the like) that shows this text, once the list shows it. */
    public static void clickRow(android.widget.AbsListView list, String text) {
        int[] at = {-1};
        waitUntil("a row \"" + text + "\"", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], list.getAdapter().getItemId(at[0]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item of a spinner that shows this text, as a finger on its drop-down would, once the spinner has it. */
    public static void select(android.widget.Spinner spinner, String text) {
        int[] at = {-1};
        waitUntil("an item \"" + text + "\" in the spinner", () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount() && at[0] < 0; i++) {
                if (texts(spinner.getAdapter().getView(i, null, spinner)).contains(text)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into a field: it takes the focus, gets the text, and lets its watchers run. */
    public static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the view animations under root to their end, as the frames of a screen would (under
     * Robolectric nothing draws, so a started animation never moves on by itself), then lays out.
     */
    public static void finishAnimations(View root) {
        android.view.animation.Animation a = root.getAnimation();
        if (a != null && !a.hasEnded()) {
            long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            android.view.animation.Transformation t = new android.view.animation.Transformation();
            a.getTransformation(now, t);
            a.getTransformation(now + a.getStartOffset() + a.getDuration() + 1, t);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                finishAnimations(((ViewGroup) root).getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first list (ListView or the like) in the view tree, or null. */
    public static android.widget.AbsListView list(View view) {
        if (view instanceof android.widget.AbsListView) {
            return (android.widget.AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.AbsListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls a SwipeRefreshLayout down and lets go: it shows the spinner and tells its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a dialog on screen shows this text. */
    public static boolean dialogShows(String text) {
        return dialogViewWithText(text) != null;
    }

    /** Taps the view that shows this text in a dialog on screen (a button, usually). */
    public static void tapInDialog(String text) {
        waitUntil("a dialog showing " + text, () -> dialogShows(text));
        click(dialogViewWithText(text));
    }

    private static View dialogViewWithText(String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View found = findText(dialogs.get(i).getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the code into the SMS code dialog (DialogFactory CHAVE_OPERACOES) once it shows, and
     * confirms it; the code is read then (e.g. () -> server.lastSmsCode), after the server sent it.
     */
    public static void enterSmsCode(java.util.function.Supplier<String> code) {
        Dialog[] shown = new Dialog[1];
        waitUntil("the SMS code dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.forgot_security_input) != null) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        ((EditText) shown[0].findViewById(R.id.forgot_security_input)).setText(code.get());
        click(shown[0].findViewById(R.id.btn_pin_id));
    }

    /** Taps a view as a finger would: the view, or the nearest parent that takes the tap (a check box or radio button takes it itself). */
    public static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && !(target instanceof android.widget.CompoundButton) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.performClick() && !(target instanceof android.widget.CompoundButton)) {
            throw new AssertionError("nothing takes a tap on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view that shows exactly this text. */
    public static View viewWithText(View root, String text) {
        View found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\" among " + texts(root));
        }
        return found;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that the window shows, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
