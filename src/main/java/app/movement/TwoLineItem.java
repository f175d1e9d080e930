/*
 * Card row with an icon, a labelled header value and a labelled detail line taken from the first
 * two strings.
 */
package app.movement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TwoLineItem extends BaseListRow {

    /**
     * parts must hold at least two entries, or get throws IndexOutOfBoundsException; later entries
     * are ignored.
     */
    public TwoLineItem(List<String> parts, Fragment fragment) {
        super (false, true);

        // Populate item values
        title = fragment.getString (2131689674);
        value = parts.get (0);
        subtitle = fragment.getString (2131689673);
        detail = parts.get (1);
    }

    @Override
    public void bindView(ItemViewHolder holder, View rowView, ViewGroup parent, BaseAdapter adapter, Fragment fragment){
        // The base bind runs first, then this method sets the icon and the four text views and
        // makes each visible.
        super.bindView(holder, rowView, parent, adapter, fragment);

        // Configure status icon
        holder.iconView.setImageResource(2131231169);
        holder.iconView.setVisibility(View.VISIBLE);

        // Configuring header row
        holder.headerTitleView.setText(title);
        holder.headerTitleView.setVisibility(View.VISIBLE);
        holder.headerValueView.setText(value);
        holder.headerValueView.setVisibility(View.VISIBLE);

        // Configuring title line
        holder.titleLineView.setText(subtitle);
        holder.titleLineView.setVisibility(View.VISIBLE);

        // Configuring detail line
        holder.detailLineView.setText(detail);
        holder.detailLineView.setVisibility(View.VISIBLE);
    }
}
