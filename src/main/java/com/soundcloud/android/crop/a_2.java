package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Builder for crop Intents and utils for handling result
 */
public class a_2 {

    private Intent a;

    /**
     * The source goes in as the Intent data and the destination in MediaStore.EXTRA_OUTPUT.
     */
    private a_2(Uri source, Uri destination) {
        a = new Intent();
        a.setData(source);
        a.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * Retrieve cropped image Uri from the result Intent
     */
    public static Uri c(Intent result) {
        // Reads the same EXTRA_OUTPUT key the builder wrote.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Create a builder
     * 
     * @param source Uri of image to crop
     * @param destination Uri for cropped image
     */
    public static a_2 d(Uri source, Uri destination) {
        return new a_2(source, destination);
    }

    /**
     * Set a square aspect ratio for the crop area
     */
    public a_2 a() {
        // A 1:1 ratio via the "aspect_x" and "aspect_y" extras.
        a.putExtra("aspect_x", 1);
        a.putExtra("aspect_y", 1);
        return this;
    }

    public Intent b(Context context) {
        // Each call mutates and returns the same Intent instance.
        a.setClass(context, CropImageActivity.class);
        return a;
    }

    /**
     * Send the crop Intent from an Activity
     * 
     * @param activity Activity to receive result
     */
    public void e(Activity activity) {
        // 6709 is the default request code; match it in onActivityResult.
        f(activity, 6709);
    }

    public void f(Activity activity, int requestCode) {
        activity.startActivityForResult(b(activity), requestCode);
    }

    /**
     * Send the crop Intent from a Fragment
     * 
     * @param context Context to create Intent from
     * @param fragment Fragment to receive result
     */
    public void g(Context context, Fragment fragment) {
        h(context, fragment, 6709);
    }

    public void h(Context context, Fragment fragment, int requestCode) {
        // The result is delivered to the fragment's onActivityResult, not the hosting activity's.
        fragment.startActivityForResult(b(context), requestCode);
    }

}
