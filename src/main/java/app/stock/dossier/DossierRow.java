/*
 * Base for rows in a dossier list. Each subclass names its RowType and what opening it does, and
 * bindViews resets the shared holder views before a subclass fills them.
 */
package app.stock.dossier;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class DossierRow {

    protected String tag = DossierRow.class.getSimpleName();

    public enum RowType {
        DOSSIER_GENERAL_CHILD,
        DOSSIER_GENERAL_MESSAGE,
        DOSSIER_UNKNOWN;
    }

    public abstract RowType getRowType();


    /**
     * Hides each view the holder actually has and skips null ones, so holders built from layouts
     * without some views still bind. ChildDossierRow calls this before showing its text.
     */
    public void bindViews(DossierViewHolder holder, View row, ViewGroup parent, BaseAdapter baseAdapter, Fragment fragment) {
        if (holder.icon != null) {
            holder.icon.setVisibility(View.GONE);
        }
        if (holder.title != null) {
            holder.title.setVisibility(View.GONE);
        }
        if (holder.subtitle != null) {
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    public abstract void openDossier(FragmentActivity activity);

}
