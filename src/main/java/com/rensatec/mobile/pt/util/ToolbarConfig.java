/*
 * Holds the description of a screen's toolbar: title, subtitle and description texts, a custom
 * view id, and for each button its location, icon id and click listener. A ToolbarLocation of
 * UNKNOWN means the button is absent. validate throws IllegalArgumentException when the custom
 * view id is unset or a present button lacks a listener, so set or bind listeners before calling
 * it. The bind and useBackKey methods build ready-made listeners. Separately, ToolbarButtonBuilder
 * and the static helpers change an already inflated toolbar button directly, finding the view by
 * its location's view id.
 */
package com.rensatec.mobile.pt.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.base.BaseFragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class ToolbarConfig {

	private static final String TAG = "u";

	/**
	 * Used by the back-key listener, setTitleResId and the bound finish, lock and menu listeners;
	 * null when built from a fragment that is not attached.
	 */
	private Activity activity;
	private View.OnClickListener backListener;
	private View.OnClickListener closeListener;
	private View.OnClickListener menuListener;
	private View.OnClickListener shareListener;
	private View.OnClickListener graphicListener;
	private View.OnClickListener editListener;
	private View.OnClickListener lockListener;

	private View.OnClickListener dialogListener;
	/**
	 * For the ids and locations below, -1 and UNKNOWN mean "not set"; validate requires
	 * customViewId to be given a real value.
	 */
	private int customViewId = -1;
	private String title;
	private String subtitle;
	private String description;
	private ToolbarLocation backButton = ToolbarLocation.UNKNOWN;
	private int backButtonLabelResId = -1;
	private ToolbarLocation closeButton = ToolbarLocation.UNKNOWN;
	private int closeIconId = -1;
	private ToolbarLocation menuButton = ToolbarLocation.UNKNOWN;
	private int menuIconId = -1;
	private ToolbarLocation shareButton = ToolbarLocation.UNKNOWN;
	private int shareIconId = -1;
	private ToolbarLocation graphicButton = ToolbarLocation.UNKNOWN;
	private int graphicIconId = -1;
	private ToolbarLocation editButton = ToolbarLocation.UNKNOWN;
	private int editIconId = -1;
	private ToolbarLocation lockButton = ToolbarLocation.UNKNOWN;
	private int lockIconId = -1;
	private ToolbarLocation infoButton = ToolbarLocation.UNKNOWN;
	private int infoIconId = -1;
	private int titleResId = -1;

	/**
	 * Maps a toolbar position to the id of its panel view; UNKNOWN has view id 0 and stands for
	 * "no button".
	 */
	public enum ToolbarLocation {
		LOCATION_LEFT(View.VISIBLE, R.id._toolbar_panel_info_1),
		LOCATION_RIGHT(View.VISIBLE, R.id._toolbar_panel_info_2),
		LOCATION_RIGHT1(View.VISIBLE, R.id._toolbar_panel_info_3),
		UNKNOWN(View.INVISIBLE, 0);

		private int visibility;
		private int viewId;

		ToolbarLocation(int visibility, int viewId) {
			this.visibility = visibility;
			this.viewId = viewId;
		}

		public int getViewId() {
			return this.viewId;
		}

	}

	public ToolbarConfig(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Takes the fragment's activity at construction, so the fragment should already be attached;
	 * Fragment.getActivity returns null otherwise.
	 */
	public ToolbarConfig(BaseFragment fragment) {
		this.activity = fragment.getActivity();
	}

	/**
	 * Any location other than UNKNOWN counts as shown, whichever side it is on.
	 */
	private boolean isVisible(ToolbarLocation location) {
		return (location != ToolbarLocation.UNKNOWN);
	}

	/**
	 * 对外可用方法:设置第一个右侧按钮的可见性
	 */
	public static void showRightIconButton(Activity activity, int visibility) {
		// LOCATION_RIGHT1 is the third panel view; visibility takes View constants such as
		// View.VISIBLE or View.GONE.
		ToolbarButtonBuilder builder = new ToolbarButtonBuilder(activity)
				.setButton(ToolbarLocation.LOCATION_RIGHT1)
				.setVisibility(visibility);
		builder.apply();
	}

	/**
	 * 对外可用方法:设置左侧按钮是否被“选中 / 激活”
	 */
	public static void setLeftSelected(Activity activity, Boolean selected) {
		ToolbarButtonBuilder builder = new ToolbarButtonBuilder(activity)
				.setButton(ToolbarLocation.LOCATION_LEFT)
				.setSelected(selected);
		builder.apply();
	}

	/**
	 * 对外可用方法:设置左侧按钮的图标和可见性
	 */
	public static void showLeftIconWithLabel(Activity activity, int visibility, int imageResId) {
		// Changes only the icon and visibility; the left button's listener and other state are
		// left as they were.
		ToolbarButtonBuilder builder = new ToolbarButtonBuilder(activity)
				.setImageResId(imageResId)
				.setButton(ToolbarLocation.LOCATION_LEFT)
				.setVisibility(visibility);
		builder.apply();
	}

	public static void setLeftEnabled(Activity activity, boolean enabled) {
		new ToolbarButtonBuilder(activity)
				.setButton(ToolbarLocation.LOCATION_LEFT)
				.setEnabled(enabled).apply();
	}

	/**
	 * 此类用于 设置 工具栏 顶部。
	 */
	public static class ToolbarButtonBuilder {

		/**
		 * Each constructor sets one of fragment and activity; apply uses the activity when it is
		 * present.
		 */
		private Fragment fragment;
		private Activity activity = null;

		private ToolbarLocation button = ToolbarLocation.UNKNOWN;
		private Boolean selected = null;
		private Boolean enabled = null;
		/**
		 * A null Boolean or a -1 int means apply leaves that property unchanged.
		 */
		private int visibility = -1;
		private int imageResId = -1;
		/**
		 * Kept separate from clickListener so that passing null to setClickListener clears an
		 * existing listener instead of being ignored.
		 */
		private boolean hasClickListener = false;
		private View.OnClickListener clickListener = null;

		public ToolbarButtonBuilder(Fragment fragment) {
			this.fragment = fragment;
		}

		public ToolbarButtonBuilder(Activity activity) {
			this.activity = activity;
		}

		public ToolbarButtonBuilder setButton(ToolbarLocation button) {
			this.button = button;
			return this;
		}

		public ToolbarButtonBuilder setSelected(boolean selected) {
			this.enabled = selected;
			return this;
		}

		public ToolbarButtonBuilder setImageResId(int imageResId) {
			this.imageResId = imageResId;
			return this;
		}

		public ToolbarButtonBuilder setClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
			this.hasClickListener = true;
			return this;
		}

		public ToolbarButtonBuilder setEnabled(boolean enabled) {
			this.selected = enabled;
			return this;
		}

		public ToolbarButtonBuilder setVisibility(int visibility) {
			this.visibility = visibility;
			return this;
		}

		/**
		 * Applies only the properties that were set, to the view for the chosen location. It does
		 * nothing when no location was chosen, when there is no container, or when the view is not
		 * in the current layout.
		 */
		public void apply() {
			if (button == ToolbarLocation.UNKNOWN) {
				AppLog.debug(TAG, "Ignoring update request... Button is unknown");
				return;
			}

			if (fragment == null && activity == null) {
				AppLog.debug(TAG, "Ignoring update request... Container view is null");
				return;
			}

			View buttonView = null;
			if (null != activity) {
				buttonView = activity.findViewById(button.getViewId());
			} else {
				// Requires the fragment's view to exist; Fragment.getView returns null before
				// onCreateView and after onDestroyView.
				buttonView = fragment.getView().findViewById(
						button.getViewId());
			}

			if (buttonView != null) {

				// selected
				if (selected != null) {
					buttonView.setSelected(selected);
				}

				// visibility
				if (visibility != -1) {
					buttonView.setVisibility(visibility);
				}

				// enabled
				if (enabled != null) {
					buttonView.setEnabled(enabled);
				}

				// image
				if (imageResId != -1) {
					// An image id requires the location's view to be an ImageView; any other view
					// type fails this cast with ClassCastException.
					ImageView imageView = (ImageView) buttonView;
					imageView.setImageResource(imageResId);
				}

				// click
				if (hasClickListener) {
					buttonView.setOnClickListener(clickListener);
				}
			}
		}
	}

	public int getMenuIconId() {
		return menuIconId;
	}

	public View.OnClickListener getShareListener() {
		return shareListener;
	}

	public ToolbarLocation getShareButton() {
		return shareButton;
	}

	public int getShareIconId() {
		return shareIconId;
	}

	/**
	 * Null and empty titles both come back as an empty string; getSubtitle and getDescription
	 * follow the same rule.
	 */
	public String getTitle() {
		if (!TextUtils.isEmpty(this.title)) {
			return title;
		} else {
			return "";
		}
	}

	public int getTitleResId() {
		return titleResId;
	}

	public boolean hasBackButton() {
		return isVisible(this.backButton);
	}

	public boolean hasCloseButton() {
		return isVisible(this.closeButton);
	}

	public boolean hasInfoButton() {
		return isVisible(this.infoButton);
	}

	public boolean hasEditButton() {
		return isVisible(this.editButton);
	}

	public boolean hasGraphicButton() {
		return isVisible(this.graphicButton);
	}

	public boolean hasLockButton() {
		return isVisible(this.lockButton);
	}

	public boolean hasMenuButton() {
		return isVisible(this.menuButton);
	}

	public boolean hasShareButton() {
		return isVisible(this.shareButton);
	}

	public void setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
	}

	public void setCloseListener(View.OnClickListener closeListener) {
		this.closeListener = closeListener;
	}

	public void setCloseIconId(int closeIconId) {
		this.closeIconId = closeIconId;
	}

	public void setCustomViewId(int customViewId) {
		this.customViewId = customViewId;
	}

	/**
	 * Order matters with setBackListener: whichever of the two runs last decides the back action.
	 */
	public void useBackKeyForBack() {
		setBackListener(createBackKeyListener());
	}

	public void useBackKeyForClose() {
		setCloseListener(createBackKeyListener());
	}

	/**
	 * Replays a full back key press, key down then key up, on the activity so that a toolbar
	 * button behaves like the system back key. Nothing is sent when AppUtils.isActivityAlive
	 * returns false.
	 */
	private View.OnClickListener createBackKeyListener() {
		// wrapping key events dispatch in click listener
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK);
				if (AppUtils.isActivityAlive(activity)) {
					activity.dispatchKeyEvent(downEvent);
					activity.dispatchKeyEvent(upEvent);
				}
			}
		};
	}

	/**
	 * Uses the activity passed here, not the stored one, for both the dialog and the OK label.
	 * Each allowed click builds and shows a new dialog; clicks are ignored while
	 * MyApp.isClickAllowed returns false.
	 */
	public void bindDialogAction(final String title, final Activity activity) {
		setDialogListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApp.getInstance().isClickAllowed()) {
					return;
				}
				DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
						.setSize(DialogFactory.DialogSize.FIT_DIALOG).setTitle(title);
				builder.addButton(new DialogFactory.DialogClickListener() {
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
					}
				}, activity.getString(R.string.ok));
				Dialog dialog = DialogFactory.createDialog(activity, builder);
				dialog.show();
			}
		});
	}

	/**
	 * Installed as the edit button's listener: a tap ends the stored activity with
	 * RESULT_CANCELED.
	 */
	public void bindFinishAction() {
		setEditListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
		});
	}

	/**
	 * The stored activity must be a BaseActivity, or the cast throws when the lock button is
	 * tapped.
	 */
	public void bindLockAction() {
		setLockListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApp.getInstance().isClickAllowed()) {
					return;
				}
				((BaseActivity)activity).navigateBack();
			}
		});
	}

	/**
	 * There is no setter for the menu listener, so this method is the only way shown here to give
	 * a visible menu button the action validate requires. If the activity is null or is not a
	 * SlidingFragmentActivity, a tap does nothing.
	 */
	public void bindMenuToggle() {
		menuListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity == null)
					return;
				if (activity instanceof SlidingFragmentActivity) {
					((SlidingFragmentActivity) activity).toggle();
				}
			}
		};
	}

	public void setDialogListener(View.OnClickListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void setInfoIconId(int infoIconId) {
		this.infoIconId = infoIconId;
	}

	public View.OnClickListener getBackListener() {
		return backListener;
	}

	public void setEditListener(View.OnClickListener editListener) {
		this.editListener = editListener;
	}

	public ToolbarLocation getBackButton() {
		return backButton;
	}

	public int getBackButtonLabelResId() {
		return backButtonLabelResId;
	}

	public void setGraphicListener(View.OnClickListener graphicListener) {
		this.graphicListener = graphicListener;
	}

	public View.OnClickListener getCloseListener() {
		return closeListener;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public ToolbarLocation getCloseButton() {
		return closeButton;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCloseIconId() {
		return closeIconId;
	}

	public int getCustomViewId() {
		return customViewId;
	}

	public void setLockListener(View.OnClickListener lockListener) {
		this.lockListener = lockListener;
	}

	public void setLockIconId(int lockIconId) {
		this.lockIconId = lockIconId;
	}

	public View.OnClickListener getDialogListener() {
		return dialogListener;
	}

	public ToolbarLocation getInfoButton() {
		return infoButton;
	}

	public void setShareListener(View.OnClickListener shareListener) {
		this.shareListener = shareListener;
	}

	public int getInfoIconId() {
		return infoIconId;
	}

	public void setBackButton(ToolbarLocation backButton) {
		this.backButton = backButton;
	}

	public View.OnClickListener getEditListener() {
		return editListener;
	}

	public void setCloseButton(ToolbarLocation closeButton) {
		this.closeButton = closeButton;
	}

	public ToolbarLocation getEditButton() {
		return editButton;
	}

	public void setInfoButton(ToolbarLocation infoButton) {
		this.infoButton = infoButton;
	}

	public int getEditIconId() {
		return editIconId;
	}

	public void setEditButton(ToolbarLocation editButton) {
		this.editButton = editButton;
	}

	public View.OnClickListener getGraphicListener() {
		return graphicListener;
	}

	public void setGraphicButton(ToolbarLocation graphicButton) {
		this.graphicButton = graphicButton;
	}

	public ToolbarLocation getGraphicButton() {
		return graphicButton;
	}

	public void setLockButton(ToolbarLocation lockButton) {
		this.lockButton = lockButton;
	}

	public int getGraphicIconId() {
		return graphicIconId;
	}

	public void setMenuButton(ToolbarLocation menuButton) {
		this.menuButton = menuButton;
	}

	public String getSubtitle() {
		if (!TextUtils.isEmpty(this.subtitle)) {
			return subtitle;
		} else {
			return "";
		}
	}

	public void setShareButton(ToolbarLocation shareButton) {
		this.shareButton = shareButton;
	}

	public String getDescription() {
		if (!TextUtils.isEmpty(this.description)) {
			return description;
		} else {
			return "";
		}
	}

	/**
	 * Resolves the string at once through the activity and stores it as the title, so a later
	 * setTitle replaces the text while titleResId keeps the old id. Without an activity, only the
	 * id is stored.
	 */
	public void setTitleResId(int titleResId) {
		if (activity != null) {
			setTitle(activity.getString(titleResId));
		}
		this.titleResId = titleResId;
	}

	public View.OnClickListener getLockListener() {
		return lockListener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ToolbarLocation getLockButton() {
		return lockButton;
	}

	/**
	 * Checks the custom view id first, then back, close, graphic, menu, share, edit and lock in
	 * that order; the first failure throws IllegalArgumentException. The info button and the
	 * dialog listener are not checked.
	 */
	public void validate() {
		// 验证 customViewId， customViewId 是唯一需要在 activity中设置的元素
		if (customViewId == -1) {
			throw new IllegalArgumentException("Invalid custom view");
		}
		// 对于其他所有元素，如果显示，必须有侦听器
		if (isVisible(this.backButton) && backListener == null) {
			throw new IllegalArgumentException(
					"Back button is visible, but no action set");
		}
		if (isVisible(this.closeButton) && closeListener == null) {
			throw new IllegalArgumentException(
					"Close button is visible, but no action set");
		}
		if (isVisible(this.graphicButton) && graphicListener == null) {
			throw new IllegalArgumentException(
					"Graphic button is visible, but no action set");
		}
		if (isVisible(this.menuButton) && menuListener == null) {
			throw new IllegalArgumentException(
					"Menu button is visible, but no action set");
		}
		if (isVisible(this.shareButton) && shareListener == null) {
			throw new IllegalArgumentException(
					"Share button is visible, but no action set");
		}
		if (isVisible(this.editButton) && editListener == null) {
			throw new IllegalArgumentException(
					"Edit button is visible, but no action set");
		}
		if (isVisible(this.lockButton) && lockListener == null) {
			throw new IllegalArgumentException(
					"Lock button is visible, but no action set");
		}
	}

	public int getLockIconId() {
		return lockIconId;
	}

	public View.OnClickListener getMenuListener() {
		return menuListener;
	}

	public ToolbarLocation getMenuButton() {
		return menuButton;
	}

}
