package com.rensatec.mobile.pt.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;

public class WindowUtils {

    /**
     * backgroundColor is a color resource id, resolved through the given context.
     */
    public static void applyStatusBarColor(Context context, Activity activity, int backgroundColor, boolean isLightStatusBar) {
        Window window = activity.getWindow();
        int color = ContextCompat.getColor(context, backgroundColor);

        // From API 35 the color is painted on the decor view from an insets listener. Below that,
        // setStatusBarColor is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Para Android 15 (SDK 35) en adelante
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyInsets(color, v, insets));
        } else {
            // Para Android 14 hacia abajo
            window.setStatusBarColor(color);
        }

        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLightStatusBar);
    }

    private static WindowInsets applyInsets(int color, View v, WindowInsets insets) {
        // Configuración para edge-to-edge en Android 15 hacia adelante
        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

        // El color de fondo debe asignarse a la vista que ocupa toda la pantalla
        v.setBackgroundColor(color);

        // Añadir padding para evitar invasión por StatusBar y NavigationBar
        v.setPadding(0, statusBarInsets.top, 0, navigationBarInsets.bottom);

        // CONSUMED stops the insets from reaching child views, so children must not rely on them.
        return WindowInsets.CONSUMED; // Devuelve CONSUMED para indicar que ya manejaste los insets
    }

    /**
     * A null container is ignored, and top and bottom padding are kept. getDimension returns
     * pixels and the cast truncates, e.g. 16.8 becomes 16.
     */
    public static void applyHorizontalPadding(Context context, LinearLayout mainContainer){
        if (mainContainer!=null) {
            if (MyApp.isTablet(context)) {
                int dpValue = (int)context.getResources().getDimension(R.dimen.content_margin);
                mainContainer.setPadding(dpValue, mainContainer.getPaddingTop(), dpValue, mainContainer.getPaddingBottom());
            }else{
                int dpValue = (int)context.getResources().getDimension(R.dimen.content_margin);
                mainContainer.setPadding(dpValue, mainContainer.getPaddingTop(), dpValue, mainContainer.getPaddingBottom());
            }
        }
    }

}
