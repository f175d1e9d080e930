/*
 * Listens for shakes through ShakeDetector and, while error reporting is on, shows a yes/no dialog
 * over the current activity. Answering yes captures a screenshot and opens a feedback screen.
 * onResume reloads the preference and starts detection, and onPause stops it. The static flags
 * reported and dialogPending are shared by all instances and prevent a second dialog while one is
 * open or after a report was sent.
 */
package com.rensatec.mobile.pt.util;

import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorManager;

import app.navigation.IntentFactory;
import app.base.PrefsStore;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import shake.ShakeDetector;

public class ShakeToReportDetector implements ShakeDetector.ShakeListener {

    private Context context;
    private static String TAG = "ShakeToReport";
    private Dialog dialog;
    /**
     * Set when the user confirms, and blocks further dialogs until clearReported or dismissDialog
     * resets it.
     */
    public static boolean reported=false;
    public static boolean dialogPending = false;

    private enum ShakeState{
        UNSUPPORTED,
        ENABLED,
        DISABLED
    }

    /**
     * Static, so every instance shares it. The constructor sets only DISABLED or UNSUPPORTED, so
     * isEnabled becomes true only after start.
     */
    private static ShakeState state;

    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;

    public ShakeToReportDetector(){
        context = MyApp.getInstance().getApplicationContext();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager!=null){
            if (MyApp.getInstance().isShakeEnabled()) {
                shakeDetector = new ShakeDetector(this);
                shakeDetector.start(sensorManager);
            }else{
                state = ShakeState.DISABLED;
            }
        }else{
            //Not supported
            state = ShakeState.UNSUPPORTED;
        }
    }

    @Override
    public void onShake() {
        if(MyApp.getInstance().isErrorReportEnabled()) {
            onShakeDetected();
        }
    }

    public void stop(){
        if(shakeDetector != null) {
            shakeDetector.stop();
            state = ShakeState.DISABLED;
        }

    }

    /**
     * Re-reads the error report preference first, and reuses an existing detector rather than
     * creating a second one.
     */
    public void start(){
        MyApp.getInstance().setErrorReportEnabled(PrefsStore.isErrorReport());
        if(shakeDetector==null)
            shakeDetector = new ShakeDetector(this);
        shakeDetector.start((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        state = ShakeState.ENABLED;
    }

    public void showReportDialog(){

        // Set before the dialog is built, so a shake that arrives in the meantime is filtered out
        // in onShakeDetected.
        dialogPending = true;

            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                    .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                    .setTitle(context.getResources().getString(R.string.shake_dialog_title));


            DialogFactory.DialogClickListener confirmClickListener = new DialogFactory.DialogClickListener() {

                @Override
                public void onClick(Dialog dialog) {

                    reported = true;

                    dialog.dismiss();
                    dialogPending = false;

                    String screenshotPath = AppUtils.captureScreenshot(MyApp.getInstance().getCurrentActivity());
                    MyApp.getInstance().startActivity(IntentFactory.createFeedbackIntent(context,screenshotPath));

                }
            };
            DialogFactory.DialogClickListener cancelClickListener = new DialogFactory.DialogClickListener() {

                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    dialogPending = false;
                }
            };

            builder.addButton(confirmClickListener, context.getResources().getString(R.string.dialog_action_yes));
            builder.addButton(cancelClickListener, context.getResources().getString(R.string.dialog_action_no));

            // Creating the dialog needs a live current activity; if that throws a
            // RuntimeException, it is logged and no dialog is shown.
            try {
                dialog = DialogFactory.createDialog(MyApp.getInstance().getCurrentActivity(),builder);
                if (!dialog.isShowing())
                    dialog.show();
            }catch (RuntimeException e){
                AppLog.error(TAG,"Current Activity context lost:"+e.getMessage());
            }

    }

    public boolean isEnabled(){
        return (state == ShakeState.ENABLED);
    }

    /**
     * Resets all dialog state, including reported, so the next shake can show the dialog again.
     */
    public void dismissDialog(){
        if(dialog != null)
            dialog.dismiss();
        dialog = null;
        dialogPending = false;
        reported = false;
    }

    public void clearReported() {
        reported = false;
    }

    public void onResume(){
        MyApp.getInstance().setErrorReportEnabled(PrefsStore.isErrorReport());
        // Detection restarts only when both error reporting and the shake setting are on.
        if (MyApp.getInstance().isErrorReportEnabled() && MyApp.getInstance().isShakeEnabled()){
            start();
            AppLog.debug(TAG, "Shake detector Enabled");
        }
    }

    public void onPause(){
        stop();
        AppLog.debug(TAG,"Shake detector disabled");
    }

    public void onShakeDetected(){
        // With no app instance or current activity there is nothing to show a dialog on, so
        // detection stops until start runs again.
        if(MyApp.getInstance()==null || MyApp.getInstance().getCurrentActivity()==null) {
            stop();
            return;
        }
        if (!reported && !dialogPending) {
            showReportDialog();
        }

    }

}
