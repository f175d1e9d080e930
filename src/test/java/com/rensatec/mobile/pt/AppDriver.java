package com.rensatec.mobile.pt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.PrefsStore;

import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.login.ui.DisclaimerActivity;

import bank.BankServer;

/**
 * Drives the app under Robolectric as a person would: starts the stub bank server, launches the
 * activities that the app starts, runs the main looper while Volley talks to the server.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts (or resets) the stub server and gives the app a first run's preferences. */
    public static BankServer server() {
        clearPreferences(PrefsStore.class);
        clearPreferences(AppPreferences.class);
        return BankServer.start();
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

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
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
