/*
 * Tracks the alert layouts currently on screen in a static list, each with its messages and an
 * optional dismissal Handler, so AlertBuilder can reject duplicate requests and dismiss alerts one
 * at a time or all together. register stamps each view with an increasing integer tag, and
 * removeByTag, cancelTimer and dismiss find entries by that tag. Views and handlers are held
 * weakly, and entries whose view was collected are skipped by every lookup.
 */
package ui.alert;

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

public class AlertRegistry
{
	/**
	 * Created lazily by register and null until the first registration, which every method checks.
	 */
	private static List<RegistryEntry> entries;

	/**
	 * Next tag to hand out; clearRegistry resets it to 0, so tags are unique only between clears.
	 */
	private static int nextTag = 0;

	public static class RegistryEntry
	{
		WeakReference<View> view;
		List<AlertMessage> alerts;
		WeakReference<Handler> handler;

		public RegistryEntry(WeakReference<View> view, List<AlertMessage> alerts, WeakReference<Handler> handler)
		{
			this.view = view;
			this.alerts = alerts;
			this.handler = handler;
		}

		public WeakReference<View> getView()
		{
			return view;
		}

		public List<AlertMessage> getAlerts()
		{
			return alerts;
		}

		public WeakReference<Handler> getHandler()
		{
			return handler;
		}
	}

	public static void register(View view, List<AlertMessage> alerts,
			Handler handler)
	{
		if (entries == null)
		{
			entries = new ArrayList<AlertRegistry.RegistryEntry>();
		}

		if (view != null)
		{
			// Timer and click callbacks pass this tag to removeByTag; a null view is neither
			// tagged nor recorded.
			view.setTag(Integer.valueOf(nextTag++));
			entries.add(new RegistryEntry(new WeakReference<View>(view), alerts,
					new WeakReference<Handler>(handler)));
		}
	}


	public static void clearRegistry()
	{

		if (entries != null)
		{
			entries.clear();
		}

		nextTag = 0;
	}

	public static void dismissAll(Activity activity) {
		cancelAllTimers();
		removeContainer(activity);
		clearRegistry();
	}

	/**
	 * Reports a duplicate when some live entry has the same number of messages and any one new
	 * message matches any one stored message, not all of them: registered [A, B] against new [A,
	 * C] counts as a duplicate. A null new text or type matches anything.
	 */
	public static boolean hasDuplicate(List<AlertMessage> alerts) {

	    if (entries != null && alerts != null && entries.size() > 0) {

	        for (RegistryEntry entry : entries) {

	            if ((entry != null) && (entry.getView().get() != null) &&
	                    (entry.getView().get().getTag() != null) &&
	                    (entry.getAlerts() != null) &&
	                    (entry.getAlerts().size() == alerts.size())) {

    	            final List<AlertMessage> entryAlerts = entry.getAlerts();
    	            for (AlertMessage newResult : alerts) {
    	                for (AlertMessage oldResult : entryAlerts) {
    	                    if (oldResult.matches(newResult)) {
    	                        return true;
    	                    }
    	                }
    	            }
	            }
	        }
	    }

	    return false;
	}

	public static void removeByTag(Integer tag) {

		if (entries == null || tag == null) {
			return;
		}

		for (RegistryEntry entry : entries) {

			if (entry != null && (entry.getView().get() != null)
                    && (entry.getView().get().getTag()) != null
                    && (entry.getView().get().getTag().equals(tag))) {
				// Breaking right after the removal keeps the for-each iterator from advancing over
				// the modified list, which would throw ConcurrentModificationException.
				entries.remove(entry);
				break;
			}
		}
	}

	/**
	 * Collapses the view, cancels its timer and unregisters it; the view's tag must still be the
	 * Integer set by register.
	 */
	public static void dismiss(View view) {
		HeightAnimation ha = new HeightAnimation(view,200,1);
		view.startAnimation(ha);
		cancelTimer((Integer) view.getTag());
		removeByTag((Integer) view.getTag());
	}

	/**
	 * Only the inner_content column under the activity's top_content frame is removed;
	 * dialog-hosted columns and collapsible alerts are left in place.
	 */
	private static void removeContainer(Activity activity)
	{
		final ViewGroup activityContent  = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		final FrameLayout topContent = (FrameLayout) activityContent.findViewById(R.id.top_content);

		if (topContent != null)
		{
			final LinearLayout inner = (LinearLayout) topContent.findViewById(R.id.inner_content);

			if (inner != null)
			{
				topContent.removeView(inner);
			}
		}
	}


	private static void cancelTimer(Integer tag) {

		if (entries == null) {
			return;
		}

		for (RegistryEntry entry : entries) {

			if (entry == null ||
					entry.getView() == null || entry.getView().get() == null) {
				continue;
			}

			if (tag != null &&
					tag.equals(entry.getView().get().getTag()) &&
					entry.getHandler() != null && entry.getHandler().get() != null) {
				entry.getHandler().get().removeCallbacksAndMessages(null);
				return;
			}
		}
	}

	/**
	 * Stops the timers of entries whose view is still alive; dismissAll calls this before
	 * clearRegistry because the handlers are reachable only through the entries.
	 */
	private static void cancelAllTimers() {

		if (entries == null) {
			return;
		}

		for (RegistryEntry entry : entries) {

			if (entry == null ||
					entry.getView() == null || entry.getView().get() == null ||
					entry.getHandler() == null || entry.getHandler().get() == null) {
				continue;
			}

			entry.getHandler().get().removeCallbacksAndMessages(null);
		}
	}
}
