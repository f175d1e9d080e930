/*
 * Pager adapter that builds one intro page per ActionItem by inflating layout_intro_viewpager and
 * filling in its title, banner image and description. Each page view is both added to the
 * container and returned as its key object; isViewFromObject compares keys by identity and
 * destroyItem removes them. Items with a click listener get an accent-coloured, clickable title
 * and a clickable banner, while the others get the default title colour.
 */
package com.rensatec.mobile.pt.intro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.InfoTransfInicialOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.widget.action.ActionItem;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {

    /* LOGGER CONTROL CONSTANTS */
    private final String logTag = InfoTransfInicialOutput.class.getName();

    // Declare Variables
    private Context context;
    private LayoutInflater inflater;
    private List<ActionItem> pages;
    /**
     * Both colours are resolved once in the constructor from the KM2 and BM5 resources, and each
     * page title uses one or the other depending on whether its item has a listener.
     */
    private int defaultColor, accentColor;

    public IntroPagerAdapter(Context context, final List<ActionItem> pages) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pages = pages;
        this.defaultColor = context.getResources().getColor(R.color.KM2);
        this.accentColor = context.getResources().getColor(R.color.BM5);
    }

    /**
     * The key is cast to LinearLayout, so the root of layout_intro_viewpager must be a
     * LinearLayout; isViewFromObject relies on the same cast.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        container.removeView((LinearLayout) object);

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        View view = inflater.inflate(R.layout.layout_intro_viewpager, container, false);

        ActionItem page;
        TextView titleText;
        ImageView bannerImage;
        TextView descriptionText;

        titleText = (TextView) view.findViewById(R.id.tv_title);
        bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);


        // With a null or empty list the page is still inflated and added, with its views left as
        // inflated.
        if (pages != null && pages.size() > 0) {
            // A position past the end shows the first item instead; for example, position 9 with
            // seven items binds item 0.
            if (pages.size() > position) {
                page = pages.get(position);
            } else {
                // Prevent out of bounds exceptions
                page = pages.get(0);
            }

            if (page != null) {

                titleText.setText(page.getTitle());

                // Image failures, including OutOfMemoryError, are logged and the page is still
                // added, with the banner image left unset.
                try {
                    bannerImage.setImageResource(page.getIconRes());
                } catch (OutOfMemoryError erMemory) {
                    AppLogger.error(this.logTag, erMemory.getMessage());
                } catch (Exception er) {
                    AppLogger.error(this.logTag, er.getMessage());
                }

                if (page.getListener() != null) {
                    bannerImage.setOnClickListener(page.getListener());
                    titleText.setTextColor(accentColor);
                    titleText.setOnClickListener(page.getListener());
                } else {
                    titleText.setTextColor(defaultColor);
                }
                descriptionText.setText(page.getSubtitle());
            }
        }


        // Add the page view to the ViewPager
        container.addView(view);

        // The returned view is the key object that is later passed to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
