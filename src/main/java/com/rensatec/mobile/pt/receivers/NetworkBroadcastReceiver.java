/*
 * Reacts to each broadcast by checking connectivity through AppUtils. With a connection it
 * finishes the no-internet screen if that screen is the current activity; without one it opens
 * that screen. Both paths read the current activity from the MyApp singleton, so they do nothing
 * while no activity is tracked.
 */
package com.rensatec.mobile.pt.receivers;

import app.navigation.IntentFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.ui.NoInternetActivity;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	@SuppressLint("UnsafeProtectedBroadcastReceiver")
	public void onReceive(Context context, Intent intent) {

		if (AppUtils.hasNetworkConnection()) {
			closeNoInternetActivity();
		} else {
			showNoInternetActivity(context);
		}

	}

	private void closeNoInternetActivity() {
		Activity activity = MyApp.getInstance().getCurrentActivity();
		if (activity != null && activity.getClass().getName().equalsIgnoreCase(NoInternetActivity.class.getName())) {
			activity.finish();
		}
	}

	private void showNoInternetActivity(Context context) {
		Activity activity = MyApp.getInstance().getCurrentActivity();

		// The screen is launched only while the app is in the foreground and the no-internet
		// screen is not already current, so repeated broadcasts do not stack a second copy.
		if (activity != null && MyApp.getInstance().isInForeground()
				&& !activity.getClass().getName().equalsIgnoreCase(NoInternetActivity.class.getName())) {
			context.startActivity(IntentFactory.createNoInternetIntent(context));
		}
	}

}
