/*
 * Header row that shows a fixed label, the first string of the given data as its value, an icon,
 * and a footer text when the layout has one. The label and value are resolved once in the
 * constructor, and bindViews only copies them into views after the base binding.
 */
package app.operations.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;

import java.util.List;

public class InfoHeaderItem extends HeaderOperationItem {

    private String label;
    private String value;

    @SuppressLint("InflateParams")
    public InfoHeaderItem(List<String> data, Fragment fragment) {
        label = fragment.getString(
                R.string.in_progress_longeroperations_label);
        // With an empty list, value stays null and the subtitle then shows empty text.
        if (data.size() > 0) {
            value = data.get(0);
        }
    }

    @Override
    public void onClick(FragmentActivity activity) {

    }

    @Override
    public void bindViews(OperationViewHolder holder, View view, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(holder, view, parent, adapter, fragment);
        holder.icon.setImageResource(R.drawable.ic_geral_circularoffram);
        holder.icon.setVisibility(View.VISIBLE);

        holder.title.setText(label);
        holder.title.setVisibility(View.VISIBLE);

        holder.subtitle.setText(value);
        holder.subtitle.setVisibility(View.VISIBLE);

        // footer exists only in some row layouts, so a holder without it skips the footer text.
        if (holder.footer != null) {
            holder.footer.setText(fragment.getString(R.string.showlist_label_longeroperations));
        }

    }
}
