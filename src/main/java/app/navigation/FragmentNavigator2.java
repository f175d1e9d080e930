/*
 * Replaces the visible fragment in an activity through a fragment transaction, with slide
 * animations that depend on the direction and an entry added to the back stack under the given
 * tag. One method always targets the content frame, and the other uses a secondary container when
 * the layout has one. After committing, both close and lock the sliding menu when no user is
 * logged in. The agency helpers pack an agency and the current coordinates into a bundle and show
 * the agency detail screen through one of the two methods.
 */
package app.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.agency.AgencyDetailFragment;
import app.base.BaseActivity;
import app.base.BaseFragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class FragmentNavigator2 extends FragmentNavigator{



	/**
	 * A null activity or fragment does nothing; any other activity must be a FragmentActivity, or
	 * the cast throws ClassCastException.
	 */
	public static void showFragment( Activity activity  ,BaseFragment fragment , String tag, boolean isPopBack) {
		//show fragment in activity
		if (activity==null||fragment==null)
			return;
		FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
		// Forward navigation also sets pop animations, so pressing back replays the slide in
		// reverse; a pop-style call sets only enter and exit.
		if (!isPopBack) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		transaction.replace(R.id.content_frame, fragment, tag);
		// The tag names both the fragment and its back stack entry, so a later pop can target this
		// screen.
		transaction.addToBackStack(tag);
		transaction.commit();
		// Runs when the app instance is missing or nobody is logged in: the menu is closed if open
		// and sliding is disabled so it cannot be opened again.
		if ((MyApp.getInstance() == null || !MyApp.getInstance().isLoggedIn()) && activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
				// The activity must provide a non-null sliding menu here.
				SlidingMenu slidingMenu = baseActivity.getSlidingMenu();
				if (slidingMenu.isMenuShowing()) {
					baseActivity.showContent();
				}
				baseActivity.setSlidingEnabled(false);
		}


	}

	//show fragment in the secondary container when the layout has one
	public static void showFragmentInContainer( Activity activity, BaseFragment fragment , String tag, boolean isPopBack) {
		//show fragment in activity
		if (activity==null||fragment==null)
			return;
		FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
		if (!isPopBack) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		// Uses j_content_debug when the current layout has it, and otherwise falls back to the
		// activity's content frame.
		FrameLayout container = activity.findViewById(R.id.j_content_debug);
		if(container!=null){
			transaction.replace(R.id.j_content_debug, fragment, tag);
		}else{
			transaction.replace(R.id.content_frame, fragment, tag);
		}
		transaction.addToBackStack(tag);
		transaction.commit();
		if ((MyApp.getInstance() == null || !MyApp.getInstance().isLoggedIn()) && activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			SlidingMenu slidingMenu = baseActivity.getSlidingMenu();
			if (slidingMenu.isMenuShowing()) {
				baseActivity.showContent();
			}
			baseActivity.setSlidingEnabled(false);
		}


	}

	//agency services:
	public static void showAgencyDetail(Activity activity, AgenciaOutput agency, double currentLatitude, double currentLongitude) {
		// The fragment gets the agency and the caller's latitude and longitude under fixed extra
		// keys.
		Bundle args = new Bundle();
		args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_AGENCY", agency);
		args.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LATITUDE", currentLatitude);
		args.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LONGITUDE", currentLongitude);
		
		// Uses the class simple name as the tag, so repeated opens share one back stack name.
		showFragment(activity, AgencyDetailFragment.newInstance(args), AgencyDetailFragment.class.getSimpleName(), false);
	}

	//agency services, in the secondary container when present:
	public static void showAgencyDetailInContainer(Activity activity, AgenciaOutput agency, double currentLatitude, double currentLongitude) {
		// Same bundle as showAgencyDetail, shown in the secondary container when the layout has
		// it.
		Bundle args = new Bundle();
		args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_AGENCY", agency);
		args.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LATITUDE", currentLatitude);
		args.putDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LONGITUDE", currentLongitude);
		
		showFragmentInContainer(activity, AgencyDetailFragment.newInstance(args), AgencyDetailFragment.class.getSimpleName(), false);
	}

}
