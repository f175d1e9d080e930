package com.rensatec.mobile.pt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rensatec.mobile.pt.general.ui.MainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start: the stub bank server, then the app from SplashActivity to its public home.
 * Prints the texts on the screen and saves a picture of it to target/home.png. Not a test; run it
 * by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        AppDriver.server();
        MainScreenActivity home = AppDriver.start();
        System.out.println("=== " + home.getClass().getSimpleName());
        for (String text : AppDriver.texts(home)) {
            System.out.println(text);
        }
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("launcher.png", "target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
