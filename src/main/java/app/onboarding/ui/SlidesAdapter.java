/*
 * Pager adapter that turns each SlideItem into one page. instantiateItem inflates list_item
 * through data binding, fills the subtitle, icon and title views from the slide, adds the root
 * view to the container and returns that same view as the page key. destroyItem removes the view
 * again. Both text colors are resolved once in the constructor.
 */
package app.onboarding.ui;

import app.databinding.ListItemBinding;

import app.onboarding.model.SlideItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.InfoTransfInicialOutput;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.List;

public  class SlidesAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SlideItem> slides;


	/**
	 * dark_base is used for plain slides and linktextBtn for slides that carry a click listener.
	 */
	private int defaultTextColor;
	private int linkTextColor;

	private final String className = InfoTransfInicialOutput.class.getName();

	public SlidesAdapter(Context context, List<SlideItem> slides) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.slides = slides;


		defaultTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.dark_base);
		linkTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.linktextBtn);

	}

	@Override
	public int getCount() {
		return this.slides.size();
	}

	/**
	 * Each page is keyed by its own root view, so an identity check is enough. The cast requires
	 * list_item's root to be a LinearLayout.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {

		ListItemBinding binding = DataBindingUtil.inflate(this.inflater, R.layout.list_item, container, false);

		binding.setItem(this.slides.get(position));
		binding.executePendingBindings();


		if (this.slides != null && this.slides.size() > 0) {


			SlideItem slideItem = null;

			if (this.slides.size() > position)
				slideItem = this.slides.get(position);
			else
				slideItem = this.slides.get(0);


			if (slideItem != null) {

				binding.subtitleText.setText(slideItem.getTitle());


				// If loading the drawable fails, even with OutOfMemoryError, the failure is logged
				// and the rest of the page is still filled and added.
				try {
					binding.iconView.setImageResource(slideItem.getIconRes());
				}catch (OutOfMemoryError | Exception e){
					AppLog.error(className, e.getMessage());
				}


				// A slide with a listener becomes clickable on both its icon and its subtitle, and
				// its subtitle takes the link color.
				if (slideItem.getClickListener() != null) {
					binding.iconView.setOnClickListener(slideItem.getClickListener());
					binding.subtitleText.setTextColor(linkTextColor);
					binding.subtitleText.setOnClickListener(slideItem.getClickListener());
				} else {
					binding.subtitleText.setTextColor(defaultTextColor);
				}

				binding.titleText.setText(slideItem.getDescription());

			}


		}


		container.addView(binding.getRoot());
		return binding.getRoot();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

}
