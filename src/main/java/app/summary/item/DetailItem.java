/*
 * Common base for value rows. Subclasses fill the title, subtitle, value, contract mode, note and
 * colour, and bindView writes them into the holder. Fund rows swap title and subtitle and may show
 * a contract note at a fixed height; every other row hides the subtitle and contract note.
 * Subclasses that override bindView call this one first and then adjust visibility.
 */
package app.summary.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppUtils;

/**
 * Extends AggregatedInfoItem and implement his behaviour on his implemented abstract methods.
 */

public abstract class DetailItem extends AggregatedInfoItem {

    protected String title;
    protected String subtitle;
    protected String value;
    protected String contractMode;
    protected String note;
    protected int textColor;
    /**
     * Margin for the value's suffix style; subclasses read it through getMargin.
     */
    private int margin;

    public DetailItem(int margin) {
        this.margin = margin;
    }


    /**
     * Default row kind; FundItem and DepositItem keep it, while the other subclasses override it.
     */
    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_FUNDS;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        if (this instanceof FundItem) { // funds show the subtitle as main text and the title below it
            holder.title.setText(subtitle == null ? "" : subtitle);
            if (holder.subtitle != null)
                holder.subtitle.setText(title);
            // A non-empty contract mode shows the note and fixes the row height from a dimension.
            // Otherwise the height goes back to wrap-content, so a recycled row does not keep the
            // taller height.
            if(!TextUtils.isEmpty(contractMode)){
                holder.contractNote.setText(contractMode);
                holder.contractNote.setVisibility(View.VISIBLE);
                AppUtils.setHeightFromDimen(holder.root, R.dimen.item_medium_simple_height);
            } else {
                holder.contractNote.setVisibility(View.GONE);
                holder.root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        } else {
            holder.title.setText(title);
            // The subtitle is hidden here; AccountItem, CreditCardItem and TransferItem set its
            // visibility again after calling super.
            if (holder.subtitle != null)
                holder.subtitle.setVisibility(View.GONE);
            // Layouts without a contract note view also skip the height reset.
            if (holder.contractNote != null) {
                holder.contractNote.setVisibility(View.GONE);
                holder.root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        holder.root.setBackgroundResource(R.drawable.bg_aggregated_item_parents);

        // Suffix style is always on here; CardItem applies it again with its own pending flag
        // after this call.
        holder.value.setSuffixStyle(true, margin);
        holder.value.setText(value);
        holder.value.setTextColor(textColor);

        // Layouts without a note view skip this step. An empty note is hidden so a recycled row
        // does not show old text.
        if (holder.note != null) {
            if (!TextUtils.isEmpty(note)) {
                holder.note.setText(note);
                holder.note.setVisibility(View.VISIBLE);
            } else
                holder.note.setVisibility(View.GONE);
        }
    }

    protected int getMargin() {
        return margin;
    }

    protected void setTextColor(int color) {
        textColor = color;
    }
}
