/*
 * Builds alert banners from AlertMessage lists and inserts them into the current screen, falling
 * back to a toast when no host is found. showWithOptions is the entry point. It drops the request
 * if AlertRegistry already holds a matching live alert, and otherwise builds one view per message
 * group through createLayout, createGroupView and createMessageView. It then attaches the result
 * either as a collapsible at the top of the first suitable LinearLayout or in an inner_content
 * column inside the top_content frame or a dialog's decor view. Each attached layout is registered
 * with AlertRegistry, which tags it, and the dismissal timer and click handlers use that tag to
 * unregister it while HeightAnimation collapses it. The static displayDuration is shared state:
 * createMessageView overwrites it per message type, and attachToWindow reads it afterwards for the
 * timer delay.
 */
package ui.alert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.widget.components.CollapsibleLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlertBuilder
{
	/**
	 * Base delay in milliseconds before a window-attached alert collapses itself;
	 * createMessageView resets it for each message type, so the last view built decides the value
	 * read when the timer is scheduled.
	 */
	public static int	displayDuration	= 5000;

	/**
	 * Selects the title, colours, icon and background in createMessageView and the grouping bucket
	 * in createLayout; types without their own bucket there fall into the error group.
	 */
	public static enum AlertType
	{
		ERROR, 
		CONFIRMATION, 
		INFORMATION,
		INFORMATION_ALERT,
		INFORMATION_ALERT_SMS,
		INFORMATION_PROFILE_CONSULTA,
		INFORMATION_PROFILE_OUTOFDATE;
	}

	/**
	 * Convenience method to show an alert with just one message
	 */
	public static void show2(Activity activity, AlertMessage alertMessage)
	{
		// Goes through the same duplicate check and toast fallback as showWithOptions, with every
		// other option left at its default.
		AlertBuilder.showWithOptions(activity, new AlertOptions()
				.addAlert(alertMessage));
	}

	/**
	 * Fluent option set read once by showWithOptions; every setter returns this so calls can be
	 * chained after new AlertOptions().
	 */
	public static class AlertOptions
	{
		List<AlertMessage> alerts;
		boolean			sticky;
		boolean			clearPrevious	= false;
		/**
		 * Held weakly so the options never keep a dialog alive; once it is collected getDialog
		 * returns null and the alert goes to the activity's top_content frame instead.
		 */
		private WeakReference<Dialog> dialogRef = null;
		private boolean inDialog              = false;
		private boolean pinned                = false;
		private boolean noAutoDismiss         = false;
		/**
		 * Updated by addAlert to the most recently added message; setAlerts leaves it untouched.
		 */
		AlertMessage lastMessage;

		public List<AlertMessage> getAlerts()
		{
			return alerts;
		}

		public Dialog getDialog()
		{
			return dialogRef != null ? dialogRef.get() : null;
		}


		public boolean isPinned()
		{
			return pinned;
		}

		public boolean isNoAutoDismiss()
		{
			return noAutoDismiss;
		}

		public boolean isInDialog()
		{
			return inDialog;
		}

		public boolean isClearPrevious()
		{
			return clearPrevious;
		}

		public AlertOptions addAlert(AlertMessage alert)
		{
			// The list is created lazily, so options with no added alert report null from
			// getAlerts, which showWithOptions turns into the unknown-error message.
			if (alerts == null)
				alerts = new ArrayList<AlertMessage>();
			alerts.add(alert);
			lastMessage = alert;
			return this;
		}

		public AlertOptions setAlerts(List<AlertMessage> alerts)
		{
			// Replaces the list by reference, including with null or an empty list, both of which
			// showWithOptions treats as no alerts.
			this.alerts = alerts;
			return this;
		}

		public AlertOptions pin()
		{
			// Read by showWithOptions as its sticky flag and passed on to attachToWindow.
			this.pinned = true;
			return this;
		}

		/**
		 * When set, all previously shown alerts are dismissed before this one is shown
		 */
		public AlertOptions disableAutoDismiss()
		{
			this.noAutoDismiss = true;
			return this;
		}

		public AlertOptions makeSticky()
		{
			this.sticky = true;
			return this;
		}

		public AlertOptions setDialog(Dialog dialog)
		{
			if (dialog != null)
			{
				this.dialogRef = new WeakReference<Dialog>(dialog);
			} else
			{
				dialogRef = null;
			}

			return this;
		}

		public AlertOptions showInDialog()
		{
			// With inDialog set, attachToWindow neither schedules a timer nor installs the
			// tap-to-dismiss listener, whichever path the alert ends up on.
			this.inDialog     = true;
			this.clearPrevious = true;
			return this;
		}

		public AlertOptions setClearPrevious(boolean clearPrevious)
		{
			// When true, attachToWindow shows a window-attached alert without its timed collapse;
			// it stays until tapped or dismissed through AlertRegistry.
			this.clearPrevious = clearPrevious;
			return this;
		}
	}

	/**
	 * Shows the alerts described by the options. Falls back to a toast when no container
	 * for the alert can be found.
	 */
	public static void showWithOptions(final Activity activity, AlertOptions options)
	{
		final List<AlertMessage> alerts = options.getAlerts();
		
		// Duplicates are checked against the raw list, so a null or empty request is never treated
		// as a duplicate and always goes on to be shown.
		if (!AlertRegistry.hasDuplicate(alerts)) 
		{
			final boolean clearPrevious = options.isClearPrevious();
			final boolean inDialog = options.isInDialog();
			final boolean sticky = options.isPinned();
			final LinearLayout wrapperLayout = new LinearLayout(activity);
			wrapperLayout.setOrientation(LinearLayout.VERTICAL);
			wrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			final LinearLayout messageLayout;
	
			if ((alerts != null) && alerts.size() > 0) 
			{
				messageLayout = createLayout(activity, alerts);
			} 
			else 
			{
				// Substitutes a single ERROR message with the unknown_error text so an empty
				// request still shows something; only the view uses it, while the original alerts
				// value is what gets registered.
				final String errorMsg = activity.getResources().getString(R.string.unknown_error);
				final List<AlertMessage> errorMessages = new ArrayList<AlertMessage>();
				errorMessages.add(new AlertMessage(errorMsg, AlertType.ERROR));
				messageLayout = createLayout(activity, errorMessages);
			}
	
			if (options.isNoAutoDismiss()) 
			{
				// Cancels every registered timer, removes the inner_content column from
				// top_content and empties the registry before the new alert is attached; the
				// registry's tag counter restarts at 0.
				AlertRegistry.dismissAll(activity);
			}
			
			// The collapsible path is tried first for dialog-style alerts; when it finds no
			// container or throws, the alert falls through to attachToWindow with inDialog still
			// true.
			if (inDialog && attachCollapsible(activity, messageLayout)) 
			{
				AlertRegistry.register(messageLayout, alerts, null);
			} 
			else 
			{
				boolean listenerAdded = attachToWindow(activity, options, alerts, clearPrevious,
	                       inDialog, sticky, messageLayout);
				// attachToWindow returns false only when no dialog was set and no top_content
				// frame exists; the texts then go to a long toast, one message per line, each
				// followed by a newline.
				if (!listenerAdded) 
				{
					String toastText = "";
					if (alerts == null)
					{
						toastText = activity.getResources().getString(R.string.unknown_error).concat("\n");
					}
					else
					{
						for (AlertMessage msg : alerts)
						{
							toastText+=msg.getText().concat("\n");
						}
					}
					if (activity != null)
					{
						Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Places messageLayout at the end of an inner_content vertical column inside the host frame,
	 * creating that column on first use, and returns true; it returns false without changing
	 * anything when the host frame cannot be found. The host is the dialog's decor view when the
	 * options carry a live dialog, otherwise the top_content frame under the activity's content
	 * view.
	 */
	private static boolean attachToWindow(final Activity activity, final AlertOptions options, final List<AlertMessage> alerts, final boolean clearPrevious, final boolean inDialog, final boolean sticky, final LinearLayout messageLayout) {

		final ViewGroup activityContent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		final FrameLayout addTo;

		if(options.getDialog() == null) {
            addTo = (FrameLayout) activityContent.findViewById(R.id.top_content);
        } else {
            addTo = (FrameLayout) options.getDialog().getWindow().getDecorView();
        }

		if (addTo != null)
		{
			LinearLayout inner = (LinearLayout) addTo.findViewById(R.id.inner_content);
			// Reusing the existing column means successive alerts stack below each other in one
			// vertical list, which AlertRegistry.removeContainer removes as a whole.
			if (inner == null)
			{
				inner = new LinearLayout(activity);
				inner.setOrientation(LinearLayout.VERTICAL);
				inner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				inner.setId(R.id.inner_content);
				addTo.addView(inner);
			}

            if (!inDialog)
            {
                // One Handler per alert, bound to the calling thread's Looper, so
                // removeCallbacksAndMessages in the click listener or in AlertRegistry cancels
                // only this alert's collapse.
                final Handler handler = new Handler();
                if(!clearPrevious)
                {
                    // The delay grows by one second per message: with displayDuration 5000 and two
                    // alerts the layout collapses after 7000 ms. The tag read in the runnable is
                    // assigned by AlertRegistry.register below, which runs before the delay can
                    // elapse.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mode 1 shrinks the layout from its current height to zero and then
                            // sets it GONE.
                            HeightAnimation ha = new HeightAnimation(messageLayout,200,1);
                            messageLayout.startAnimation(ha);
                            AlertRegistry.removeByTag((Integer)messageLayout.getTag());
                            // Clearing the listener stops a later tap from starting a second
                            // collapse after the timer has already run.
                            messageLayout.setOnClickListener(null);
                        }
                    }, displayDuration + (alerts != null ? alerts.size()*1000 : 0));
                }

                messageLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // stop the dismissal timer.
                        handler.removeCallbacksAndMessages(null);

                        // Same collapse and unregister steps as the timer, so a tap simply ends
                        // the alert early.
                        HeightAnimation ha = new HeightAnimation(messageLayout,200,1);
                        messageLayout.startAnimation(ha);
                        AlertRegistry.removeByTag((Integer)messageLayout.getTag());
                        messageLayout.setOnClickListener(null);
                    }
                });

                AlertRegistry.register(messageLayout, alerts, handler);
            } else {
                // empty listener so clicks on the container are consumed
                inner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // Dialog-style alerts are registered without a handler, so AlertRegistry's timer
                // cancellation skips them and they stay until dismissed.
                AlertRegistry.register(messageLayout, alerts, null);
            }

            // Expansion: the constructor sets the layout height to 1 before the view is added, and
            // the start height it captured (0, since the view is not laid out) is overwritten
            // below.
            HeightAnimation ha = new HeightAnimation(messageLayout,200,0);
			// Measured before adding because getHeight() is still 0. The width is bound to the
			// host so text wraps, and the unspecified height gives the content's natural height
			// as the animation target.
			int hostWidth = addTo.getWidth() - addTo.getPaddingLeft() - addTo.getPaddingRight();
			// For a host 1080 wide with 24 padding on each side the width spec is exactly 1032; if
			// the host is not laid out yet, giving 0 or less, the width is left unspecified.
			messageLayout.measure(
					View.MeasureSpec.makeMeasureSpec(
							Math.max(hostWidth, 0),
							hostWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(
							0,
							View.MeasureSpec.UNSPECIFIED));
			ha.setStartHeight(messageLayout.getMeasuredHeight());
			// Appended at the bottom of the column, after any alerts already showing.
			inner.addView(messageLayout);
			messageLayout.startAnimation(ha);

			if(options.getDialog() != null) {
                // Only dialog-hosted alerts get the extra auth_dialog_top_padding, added on top of
                // the layout's existing top padding.
                int pad = (int) activity.getResources().getDimension(R.dimen.auth_dialog_top_padding);

                int left = messageLayout.getPaddingLeft();
                int top = messageLayout.getPaddingTop();
                int right = messageLayout.getPaddingRight();
                int bottom = messageLayout.getPaddingBottom();

                messageLayout.setPadding(left, top + pad, right, bottom);
            }

			return true;
		}
		
		return false;
	}

	/**
	 * Inserts messageLayout, wrapped in a CollapsibleLayout, at the top of a green_messages_layout
	 * column inside the first suitable LinearLayout and expands it. It returns false when
	 * findContainer finds nothing or a RuntimeException occurs, which sends the caller to
	 * attachToWindow.
	 */
	private static boolean attachCollapsible(final Activity activity, final LinearLayout messageLayout)
	{
        try
        {
            final ViewGroup activityContent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            // A view with id click inside the content narrows the search when present; otherwise
            // the whole content view is searched.
            ViewGroup contentToUse = (ViewGroup) activityContent.findViewById(R.id.click);
            if (contentToUse == null)
            {
                contentToUse = activityContent;
            }
            contentToUse = findContainer(contentToUse);

            if (contentToUse != null)
            {
                // The column is created once and inserted as the container's first child so it
                // sits above the existing content; later alerts reuse it.
                LinearLayout messagesLayout = (LinearLayout) contentToUse.findViewById(R.id.green_messages_layout);
                
                if (messagesLayout == null)
                {
                    messagesLayout = new LinearLayout(activity);
                    messagesLayout.setOrientation(LinearLayout.VERTICAL);
                    messagesLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    messagesLayout.setId(R.id.green_messages_layout);
                    
                    // Add on top:
                    contentToUse.addView(messagesLayout, 0);
                }

                // Crear collapsible:
                LinearLayout auxLayout = new LinearLayout(activity);
                auxLayout.setOrientation(LinearLayout.VERTICAL);
                auxLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                CollapsibleLayout collapsible = new CollapsibleLayout(activity);
                collapsible.addView(messageLayout); 
                auxLayout.addView(collapsible);
                auxLayout.setPadding(0, 0, 0, 1);

                // Index 0 puts the newest alert above older ones, the opposite order from
                // attachToWindow's column.
                messagesLayout.addView(auxLayout, 0);
                
                collapsible.expand();

                return true;
            }
        }
        catch (RuntimeException e)
        {
            // Any runtime failure, such as a cast to an unexpected view type, is only logged;
            // returning false then triggers the window fallback.
            AppLog.debug("AlertBuilder", e.getMessage());
        }

        return false;
	}

    /**
     * Inflates alert_message_layout and styles it by message type: title text and colour, icon,
     * background and, for the two profile types, a visible extra line plus right padding on the
     * body. Every branch for a known type also writes the shared displayDuration.
     * INFORMATION_ALERT and INFORMATION_ALERT_SMS keep the default icono_no icon and grey
     * background.
     */
    @SuppressLint("InflateParams")
	private static View createMessageView(Context context, AlertMessage alertMessage)
	{
		final LayoutInflater inflater    = LayoutInflater.from(context);
		final View 			 messageView = inflater.inflate(R.layout.alert_message_layout, null, false);
		final MyTextView alertTitle  = (MyTextView) messageView.findViewById(R.id.alert_title);
        final MyTextView alertSecond = (MyTextView) messageView.findViewById(R.id.extra_line);
        final MyTextView alertBody   = (MyTextView) messageView.findViewById(R.id.message_body);

		int icon = R.drawable.icono_no;
		int background = R.drawable.ic_background_gray;

		switch (alertMessage.getType())
		{
		case ERROR:
			displayDuration = 5000;
			icon = R.drawable.icono_error_alerta;
			background   = R.drawable.ic_background_red;
			alertTitle.setTextColor(context.getResources().getColor(R.color.buleRed));
			alertTitle.setText(context.getResources().getText(R.string.title_error_message));
			break;
		case CONFIRMATION:
			displayDuration = 5000;
			icon = R.drawable.icono_ok;
			background   = R.drawable.ic_background_green;
			alertTitle.setTextColor(context.getResources().getColor(R.color.blueGreen));
			alertTitle.setText(context.getResources().getText(R.string.title_confirmation_message));
			break;
		case INFORMATION:
			displayDuration = 5000;
			icon = R.drawable.icono_informacion;
			background   = R.drawable.ic_background_blue;
			alertTitle.setTextColor(context.getResources().getColor(R.color.blueInformation));
			alertTitle.setText(context.getResources().getText(R.string.title_information_message));
			break;
		case INFORMATION_PROFILE_CONSULTA:
			displayDuration = 5000;
			icon = R.drawable.icono_informacion;
			background   = R.drawable.ic_background_blue;
			alertTitle.setTextColor(context.getResources().getColor(R.color.blueInformation));
			alertTitle.setText(context.getResources().getText(R.string.title_information_message));
            alertSecond.setText(context.getResources().getText(R.string.information_custom));
            alertBody.setPadding(0,0,12,0);
            alertSecond.setVisibility(View.VISIBLE);
			break;
		case INFORMATION_PROFILE_OUTOFDATE:
			displayDuration = 5000;
			icon = R.drawable.icono_informacion;
			background   = R.drawable.ic_background_blue;
			alertTitle.setTextColor(context.getResources().getColor(R.color.blueInformation));
			alertTitle.setText(context.getResources().getText(R.string.title_information_message));
            alertSecond.setText(context.getResources().getText(R.string.information_custom_outofdate));
            alertBody.setPadding(0,0,12,0);
            alertSecond.setVisibility(View.VISIBLE);
			break;
		case INFORMATION_ALERT:
			displayDuration = 5000;
			alertTitle.setTextColor(context.getResources().getColor(R.color.azulInfo));
			alertTitle.setText(context.getResources().getText(R.string.title_information_alert_message));
			break;
		case INFORMATION_ALERT_SMS:
			// Unlike the other types this one does not use 5000; the value stays in the static
			// field until another message view is built.
			displayDuration = 1705032704;
			alertTitle.setTextColor(context.getResources().getColor(R.color.azulInfo));
			alertTitle.setText(context.getResources().getText(R.string.title_information_alert_message));
			break;
		default:
			icon = -1;
			background = -1;
			break;
		}

		messageView.setBackground(context.getResources().getDrawable(background));

		ImageView alertIcon = (ImageView) messageView.findViewById(R.id.alert_icon);
		alertIcon.setImageResource(icon);
		
		// The body receives the already joined text of the whole group built by createGroupView.
		alertBody.setText(alertMessage.getText());
		alertBody.setTextAppearance(context, R.style.non_bold_font_size);
		
		return messageView;
	}
	
	
	/**
	 * Sorts messages into four buckets and adds one group view per non-empty bucket, always in the
	 * order error, confirmation, information, information alert. INFORMATION_ALERT_SMS and both
	 * profile types share the error bucket, where createGroupView styles the whole group by its
	 * first message's type: [INFORMATION_PROFILE_CONSULTA, ERROR] becomes one information-styled
	 * view holding both texts. A null or empty list yields an empty layout.
	 */
	public static LinearLayout createLayout(Context context, List<AlertMessage> alerts)
	{
		LinearLayout messageLayout;
		messageLayout = new LinearLayout(context);
		messageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		final List<AlertMessage> unique = new ArrayList<AlertMessage>();
		final List<AlertMessage> uniqueConfirmation = new ArrayList<AlertMessage>();
		final List<AlertMessage> unicaInfo = new ArrayList<AlertMessage>();
		final List<AlertMessage> unicaInfoAlerta = new ArrayList<AlertMessage>();
		if ((alerts != null) && alerts.size() > 0)
		{
			for (final AlertMessage message : alerts)
			{
				switch (message.getType())
				{
				case ERROR:
					unique.add(message);
					break;
				case CONFIRMATION:
					uniqueConfirmation.add(message);
					break;
				case INFORMATION:
					unicaInfo.add(message);
					break;
				case INFORMATION_ALERT:
					unicaInfoAlerta.add(message);
					break;
				default:
					unique.add(message);
					break;
				}
			}
		}

		if (!unique.isEmpty())
		{
			final List<AlertMessage> uniquedMessage = new ArrayList<AlertMessage>();
			uniquedMessage.addAll(unique);
			messageLayout.addView(createGroupView(context, uniquedMessage));
		}

		if (uniqueConfirmation.size() > 0)
		{
			messageLayout.addView(createGroupView(context, uniqueConfirmation));
		}

		if (unicaInfo.size() > 0)
		{
			messageLayout.addView(createGroupView(context, unicaInfo));
		}

		if (unicaInfoAlerta.size() > 0)
		{
			messageLayout.addView(createGroupView(context, unicaInfoAlerta));
		}
		
		return messageLayout;
	}
	
	/**
	 * Walks down from rootView through first children until it reaches a LinearLayout with at
	 * least one child, which it returns. A ListView, a RelativeLayout or a childless view on the
	 * way ends the search with null, as does a first child that is not a ViewGroup, caught as
	 * ClassCastException. Example: a FrameLayout whose first child is a ScrollView holding a
	 * populated LinearLayout returns that LinearLayout.
	 */
	public static ViewGroup findContainer(ViewGroup rootView)
	{
		ViewGroup foundRoot = rootView;
        try
        {
            if ((rootView instanceof LinearLayout) && rootView.getChildCount() > 0)
            {
                // a non-empty LinearLayout is used as the container
            }
            else if (rootView instanceof ListView)
            {
                foundRoot = null;
            }
            else if (rootView instanceof RelativeLayout)
            {
                foundRoot = null;
            }
            else if (rootView.getChildCount() > 0) {
                foundRoot = findContainer((ViewGroup) rootView.getChildAt(0));
            } else {
                foundRoot = null;
            }
        }
        catch (ClassCastException e)
        {
            AppLog.debug("AlertBuilder", e.getMessage());
            foundRoot = null;
        }

        return foundRoot;
	}
	
	/**
	 * Collapses a group into one message view. Texts are joined with newlines and no trailing one,
	 * so "A" and "B" give "A\nB"; the type comes from the first message, and the first non-null
	 * listener becomes the view's click handler. An empty list throws at get(0), and createLayout
	 * only passes non-empty buckets.
	 */
	private static View createGroupView(Context context, List<AlertMessage> messageGroup)
	{
		final AlertType commonType = messageGroup.get(0).getType();
        View.OnClickListener onClickListener = null;
		String compoundText = "";
		for (int i = 0; i < messageGroup.size(); i++)
		{
			AlertMessage nextAlertMessage = messageGroup.get(i);
			compoundText=compoundText.concat(nextAlertMessage.getText()
			        .concat(i < (messageGroup.size() - 1) ? "\n" : ""));
			if (onClickListener == null && nextAlertMessage.getListener() != null)
			{
			    onClickListener = nextAlertMessage.getListener(); 
			}
		}
		
		View view = createMessageView(context, new AlertMessage(compoundText, commonType));
		if (onClickListener != null)
		{
		    view.setOnClickListener(onClickListener);
		}
		return view;
	}
}
