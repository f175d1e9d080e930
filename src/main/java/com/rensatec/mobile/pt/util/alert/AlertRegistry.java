/*
 * Keeps a static list of alerts on screen; each entry holds weak references to its view and its
 * auto-dismiss Handler, plus the messages shown. register tags each view with an increasing
 * Integer, and the timer and dismiss paths use that tag to find the entry again. hasDuplicate
 * consults the list to suppress repeats. dismissAll and dismiss cancel handler callbacks before
 * removing entries, because handlers are found through the list.
 */
package com.rensatec.mobile.pt.util.alert;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlertRegistry {

	public static class RegisteredAlert {
		
		WeakReference<View> viewRef;
		List<AlertMessage> alerts;
		WeakReference<Handler> handlerRef;
		
		public RegisteredAlert(WeakReference<View> viewRef, List<AlertMessage> alerts, WeakReference<Handler> handlerRef) {
			
			this.viewRef  = viewRef;
			this.alerts = alerts;
			this.handlerRef = handlerRef;
		}
		
		public WeakReference<View> getViewRef() {
			return viewRef;
		}

		public List<AlertMessage> getAlerts() {
			return alerts;
		}

		public WeakReference<Handler> getHandlerRef() {
			return handlerRef;
		}
	}
	
	private static List<RegisteredAlert> registered;

	/**
	 * Reset to 0 by clear, so tags are unique only between clears.
	 */
	private static int nextTag = 0;
	
	/** Registry Utils **/
	
	public static void register(View view, List<AlertMessage> alertMessages, Handler handler) {

        // Created on first register; before that every query treats the registry as empty.
        if (registered == null)
            registered = new ArrayList<RegisteredAlert>();

        // A null view registers nothing. A null Handler is still wrapped, so getHandlerRef() is
        // never null for registered entries and callers check get() instead.
        if(view != null) {
            view.setTag(nextTag++);
            registered.add(new RegisteredAlert(new WeakReference<>(view), alertMessages, new WeakReference<>(handler)));
        }
	}
	
	public static void clear() {
		
		if (registered != null) {
			registered.clear();
		}
		
		nextTag = 0;
	}
	
	public static void dismissAll(Activity activity) {

		// Timers are cancelled while the entries still exist, then the overlay column is removed,
		// then the list and tag counter are reset. Alerts in the collapsible slot are dropped from
		// the list but their views stay in place.
		cancelAllTimers();
		removeContentAlerts(activity);
		clear();
	}
	
	/**
	 * Compares only entries whose view is alive and tagged and whose message count equals the new
	 * list's; one matching pair is enough. E.g. registered [A, B] against new [B, C] is a
	 * duplicate, while new [B] alone is not, since the sizes differ.
	 */
	public static boolean hasDuplicate(List<AlertMessage> alerts) {

		if (registered != null && alerts != null && registered.size() > 0) {
			
			for (RegisteredAlert registeredAlert : registered) {
				
				if (registeredAlert != null && registeredAlert.getViewRef().get() != null && registeredAlert.getViewRef().get().getTag() != null 
						&& registeredAlert.getAlerts() != null && registeredAlert.getAlerts().size() == alerts.size()) {
					
					List<AlertMessage> rAlerts = registeredAlert.getAlerts();

					for (AlertMessage alertMessage : alerts) {

						for (AlertMessage rAlert : rAlerts) {

							if (rAlert.matches(alertMessage)) {
								return true;
							}
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Unregisters the first alert whose layout has the given tag.
	 */
	public static void unregisterByTag(Integer tag) {

		if (registered != null && tag != null) {

			RegisteredAlert alertToRemove = null;

			for (RegisteredAlert registeredAlert : registered) {

				if (registeredAlert != null && registeredAlert.getViewRef().get() != null 
						&& registeredAlert.getViewRef().get().getTag() != null && registeredAlert.getViewRef().get().getTag().equals(tag)) {

					alertToRemove = registeredAlert;
					break;
				}

			}

			if (alertToRemove != null) {
				registered.remove(alertToRemove);
			}
		}
	}
	
	public static void dismiss(View alertView) {
		
		// 1: collapse
		final AlertCollapseAnimation  animation = new AlertCollapseAnimation(alertView, 200, 1);
		alertView.startAnimation(animation);
		
		// Must run before unregisterByTag, which removes the entry holding the handler.
		cancelTimerForTag((Integer) alertView.getTag());
		
		unregisterByTag((Integer) alertView.getTag());
	}
	
	private static void removeContentAlerts(Activity activity) {
		
		final ViewGroup topView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		
    	FrameLayout mainContentLayout = (FrameLayout) topView.findViewById(R.id.content_base);
    	
    	if (mainContentLayout != null) {
    		
    		LinearLayout containerAlerts = (LinearLayout) mainContentLayout.findViewById(R.id.content_alerts);
    		
    		if (containerAlerts != null) {
    			// Removing the column drops every overlay alert at once; showInContent recreates
    			// it for the next alert.
    			mainContentLayout.removeView(containerAlerts);
    		}
    		
    	}
	}
	
	private static void cancelTimerForTag(Integer tag) {

		if (registered != null) {

			for (RegisteredAlert alert : registered) {

				if (alert != null && alert.getViewRef() != null && alert.getViewRef().get() != null 
						&& tag != null && tag.equals(alert.getViewRef().get().getTag())) {

					if (alert.getHandlerRef() != null && alert.getHandlerRef().get() != null) {
						alert.getHandlerRef().get().removeCallbacksAndMessages(null);
						// Stops at the first entry for the tag that has a live handler.
						break;
					}
				}
				
			}
		}
	}
	
	private static void cancelAllTimers() {
		
		if (registered != null) {
			
			for (RegisteredAlert alert : registered) {

				if (alert != null && alert.getViewRef() != null  && alert.getViewRef().get() != null) {
					
					if (alert.getHandlerRef() != null && alert.getHandlerRef().get() != null) {
						alert.getHandlerRef().get().removeCallbacksAndMessages(null);
					}
				}
				
			}
		}
	}
}
