/*
 * Lets the user send feedback by email: a category, a description and an optional screenshot are
 * packed into a DebugShare and handed to an email app. onCreate reads the screenshot path and an
 * exception message from the intent extras first, because initViews uses them to show the preview
 * and, for exception reports, to fix the category. The send button validates the form and starts
 * the email activity with request code 2988; onActivityResult closes the screen only when that
 * request returns RESULT_OK. Leaving through back or stop resets the app's session timer.
 */
package com.rensatec.mobile.pt.feedback;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.ui.list.StringSpinnerAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.BitmapUtils;
import com.rensatec.mobile.pt.util.ConnectivityChecker;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import app.debug.DebugShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.navigation.IntentFactory;

import app.xml.cdata.StringUtils;

/**
 * Feedback Activity
 *
 */
public class FeedbackActivity extends Activity {

    private static final String TAG = "FeedbackActivity";

    private MySpinner categorySpinner;

    private MyEditText descriptionField;

    private String exceptionMessage;

    /**
     * Non-null only when onCreate matched the extra to the app's own screenshot cache file.
     */
    private String screenshotPath;

    /**
     * Set to true in onCreate, changed by the checkbox, and passed to DebugShare when sending.
     */
    private boolean includeScreenshot;

    public static String getTag() {
        return FeedbackActivity.TAG;
    }

    /**
     * FileProvider builds a content URI for the file under the given authority; the authority must
     * match a provider declared for the app, and the file must lie in one of its configured paths,
     * or getUriForFile throws IllegalArgumentException.
     */
    private void shareScreenshot(File image, View view) {

        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.rensatec.mobile.pt.provider", image);

        Intent i = IntentFactory.createImageViewIntent(uri);

        startActivity(i);

    }

    /**
     * GONE hides the preview and takes it out of the layout, not only out of sight.
     */
    private void onScreenshotToggled(ImageView screenshotImage, CompoundButton checkBox,
                                     boolean checked) {

        includeScreenshot = checked;

        if (checked) {
            screenshotImage.setVisibility(View.VISIBLE);
        } else {
            screenshotImage.setVisibility(View.GONE);
        }
    }

    /**
     * The email intent is built only when validation finds no errors; the alert call after the if
     * runs in both cases with the same list.
     */
    private void sendFeedback(View view) {
        List<AlertMessage> alertMessages = validateFields();

        if (alertMessages.size() == 0) {

            // Send the email Intent
            Intent intent = IntentFactory.createIntentFromWrapper(
                    new DebugShare(this, "message/rfc822", categorySpinner.getSelectedItem().toString(),
                            descriptionField.getText().toString(), exceptionMessage, includeScreenshot));

            // startActivityForResult throws ActivityNotFoundException when nothing can handle the
            // intent, so resolvability is checked first and a generic error is shown instead.
            if (AppUtils.isIntentResolvable(intent)) {
                // 2988: feedback email request code
                startActivityForResult(intent, 2988);
            } else {
                AppLog.warning(getTag(), "Error starting email activity: No activity available");
                AppUtils.showMessage(this, getString(R.string.global_error_message));
            }
        }
        AlertBuilder.showWithOptions(this, new AlertBuilder.AlertOptions().setAlerts(alertMessages));
    }

    /**
     * Wired to the action bar image in setupActionBar, so that icon behaves like the system back
     * key, session timer reset included.
     */
    private void onBackButtonClicked(View view) {
        this.onBackPressed();
    }

    /**
     * init layout views
     */
    private void initViews() {

        // Setup category spinner
        categorySpinner = findViewById(R.id.feedback_spinner);
        if (categorySpinner != null) {
            try {
                // Get the feedback categories from the Resources (XML)
                StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(this,
                        android.R.layout.simple_spinner_item, this.getResources()
                        .getStringArray(R.array.feedback_category_array));
                categorySpinner.setAdapter(spinnerAdapter);

                // Use the exception message to setup the view, disabling the option to send another
                // category.
                if (exceptionMessage != null) {
                    // Selects the last category: with 5 entries getCount() is 5 and position 4 is
                    // chosen. Disabling the spinner keeps that choice, and it passes
                    // validateFields unless the array has a single entry, whose position 0 counts
                    // as no category.
                    categorySpinner.setSelection(spinnerAdapter.getCount() - 1);
                    categorySpinner.setEnabled(false);
                }
            } catch (Exception e) {
                AppLog.error(TAG, "Error getting the spinner: " + e.getMessage());
            }
        }

        // Add exception details to the description field
        descriptionField = findViewById(R.id.feedback_description);
        if (descriptionField != null) {
            if (exceptionMessage != null) {
                // Outside debug builds the description stays empty, so the user must type one even
                // for an exception report.
                if (MyApp.isDebug()) {
                    descriptionField.setText(exceptionMessage);
                }
            }
        }

        // Setup the screenshot feature
        final ImageView screenshotImage = findViewById(R.id.s_screenshot);
        // screenshotPath stays null unless onCreate matched the screenshot cache path. In that case
        // there is no preview and no click listener.
        if (screenshotImage != null && screenshotPath != null) {
            try {
                final File screenshotFile = new File(screenshotPath);
                // If the file is missing, no preview is drawn, but the click listener below is
                // still attached.
                if (screenshotFile.exists()) {

                    Bitmap bitmap = BitmapFactory.decodeFile(screenshotFile.getAbsolutePath());
                    screenshotImage.setImageBitmap(BitmapUtils.scaleBitmap(bitmap,
                            256.0));

                }
                // Tapping the preview opens the file in an image viewer through shareScreenshot.
                screenshotImage.setOnClickListener(v -> shareScreenshot(screenshotFile, v));
            } catch (Exception e) {
                AppLog.error(TAG, "Error getting device info: " + e.getMessage());
            }
        }

        // Setup the screenshot option
        CheckBox screenCheckBox = findViewById(R.id.feedback_include_screenshot);
        if (screenCheckBox != null) {
            // Starts checked because onCreate sets includeScreenshot to true before calling
            // initViews.
            screenCheckBox.setChecked(includeScreenshot);
            screenCheckBox
                    .setOnCheckedChangeListener((checkbox, checked) -> onScreenshotToggled(screenshotImage, checkbox,
                            checked));
        }

        // Add device info to the text views.
        final TextView appInfo = findViewById(R.id.feedback_app_info);
        final TextView messageText = findViewById(R.id.feedback_message);
        final TextView deviceVersion = findViewById(R.id.feedback_device_version);
        final TextView deviceModel = findViewById(R.id.feedback_device_model);


        // These views are not null-checked; a missing one throws inside this try, which skips the
        // remaining setters.
        try {
            appInfo.setText(getString(R.string.splash_loading, MyApp.getInstance().getVersionName()));

            messageText.setText(R.string.feedback_message);

            // The suffix is added only when ConnectivityChecker.check returns true: release "X"
            // then shows "X  - (R)", with two spaces because the format adds one and the suffix
            // starts with one.
            String deviceMessage = ConnectivityChecker.check(getApplicationContext()) ? " - (R)" : "";
            deviceVersion.setText(String.format("%s %s", Build.VERSION.RELEASE, deviceMessage));
            deviceModel.setText(Build.MODEL);
        } catch (Exception e) {
            AppLog.error(TAG, "Error getting device info: " + e.getMessage());
        }

        // Add the listener to the send button
        Button sendBtn = findViewById(R.id.feedback_button_send);
        if (sendBtn != null) {
            sendBtn.setOnClickListener(this::sendFeedback);
        }
    }

    /**
     * setup action bar
     */
    private void setupActionBar() {
        // getActionBar returns null when the theme has no action bar, and then the whole custom
        // toolbar is skipped.
        final ActionBar actionBar = getActionBar();

        if (actionBar != null) {

            ToolbarConfig toolbarConfig = new ToolbarConfig(this);
            toolbarConfig.setTitleResId(R.string.feedback_my);
            toolbarConfig.setCustomViewId(R.layout.action_bar_done);
            toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            toolbarConfig.useBackKeyForClose();

            // Set the custom view
            actionBar.setCustomView(toolbarConfig.getCustomViewId());
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            setTitle(getString(toolbarConfig.getTitleResId()));

            // Set the title text
            ((TextView) findViewById(R.id.action_bar_title_text_view)).setText(getString(toolbarConfig
                    .getTitleResId()));

            // Set done button
            final ImageView cancel = findViewById(R.id.action_bar_done_image_view);
            cancel.setImageResource(R.drawable.ico_backweb_c);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this::onBackButtonClicked);

            // give up icon and title on the ActionBar - Not used in this activity
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Validate the user input in the form.
     *
     * @return a list of the errors found after validating.
     */
    private List<AlertMessage> validateFields() {
        // Both checks always run, so up to two messages come back and each failing field is
        // flagged with setError.
        List<AlertMessage> alertMessages = new ArrayList<>();

        // Position 0 counts as no category chosen.
        if (categorySpinner.getSelectedItemPosition() == 0) {
            alertMessages.add(new AlertMessage(getString(R.string.feedback_invalid_category),
                    AlertBuilder.AlertType.ERROR));
            categorySpinner.setError(true);
        }

        // Not trimmed, so a description of only spaces passes.
        if (descriptionField.getText().toString().isEmpty()) {
            alertMessages.add(new AlertMessage(getString(R.string.feedback_invalid_description),
                    AlertBuilder.AlertType.ERROR));
            descriptionField.setError(true);
        }
        return alertMessages;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed email leaves the form open with its contents; only RESULT_OK for
        // request 2988 finishes it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2988:
                    // Close after send the feedback
                    finish();
                    Toast.makeText(this, getString(R.string.feedback_thanks), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving this screen resets the app-wide session timer when one exists.
        if (MyApp.getInstance().getSessionTimer() != null) {
            MyApp.getInstance().getSessionTimer().reset();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_layout);

        // Get the screenshot path
        if (new File(getExternalCacheDir(), "bbva_screenshot.jpg").getAbsolutePath()
                .equals(getIntent().getStringExtra("com.rensatec.mobile.pt.intent.extra.SCREENSHOT"))) {
            // Accepted only when the extra is the screenshot file in this app's external cache.
            // Any other path leaves screenshotPath null.
            screenshotPath = getIntent().getStringExtra("com.rensatec.mobile.pt.intent.extra.SCREENSHOT");
        }

        // Get the exception message, if any
        exceptionMessage = StringUtils.clean(getIntent().getStringExtra("com.rensatec.mobile.pt.intent.extra.EXCEPTION"));

        exceptionMessage = StringUtils.normalize(exceptionMessage);

        exceptionMessage = StringUtils.format(exceptionMessage);

        // Must come before initViews so the screenshot checkbox starts checked.
        includeScreenshot = true;
        // init layout views
        initViews();

        // setup action bar
        setupActionBar();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        // Backing out resets the timer in onBackPressed and again when onStop follows.
        if (MyApp.getInstance().getSessionTimer() != null) {
            MyApp.getInstance().getSessionTimer().reset();
        }

        super.onStop();
    }
}
