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
public class Crop {

    private Intent cropIntent;

    /**
     * The source goes in as the Intent data and the destination in MediaStore.EXTRA_OUTPUT.
     */
    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * Retrieve cropped image Uri from the result Intent
     */
    public static Uri getOutput(Intent result) {
        // Reads the same EXTRA_OUTPUT key the builder wrote.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Create a builder
     * 
     * @param source Uri of image to crop
     * @param destination Uri for cropped image
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * Set a square aspect ratio for the crop area
     */
    public Crop asSquare() {
        // A 1:1 ratio via the "aspect_x" and "aspect_y" extras.
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        return this;
    }

    public Intent getIntent(Context context) {
        // Each call mutates and returns the same Intent instance.
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    /**
     * Send the crop Intent from an Activity
     * 
     * @param activity Activity to receive result
     */
    public void start(Activity activity) {
        // 6709 is the default request code; match it in onActivityResult.
        start(activity, 6709);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    /**
     * Send the crop Intent from a Fragment
     * 
     * @param context Context to create Intent from
     * @param fragment Fragment to receive result
     */
    public void start(Context context, Fragment fragment) {
        start(context, fragment, 6709);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        // The result is delivered to the fragment's onActivityResult, not the hosting activity's.
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

}
