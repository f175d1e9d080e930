/*
 * A list row for one portfolio entry. bindViews lets the base class hide all the views, then shows
 * the output's short description as the title and its detailed description as the subtitle.
 * Opening the row shows a portfolio screen built from the same output.
 */
package app.stock.dossier;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitOutput;

import app.navigation.ScreenNavigator;
import app.stockmarket.ui2.PortfolioFragment;

public class ChildDossierRow extends DossierRow {

    private CcTitOutput output;

    /**
     * Only the output is kept; the fragment argument is ignored.
     */
    public ChildDossierRow(Fragment fragment, CcTitOutput child) {
        this.output = child;
    }

    @Override
    public RowType getRowType() {
        return RowType.DOSSIER_GENERAL_CHILD;
    }

    @Override
    public void bindViews(DossierViewHolder holder, View row, ViewGroup parent, BaseAdapter baseAdapter, Fragment fragment) {
        // The base call hides every view first, so the icon stays hidden for this row.
        super.bindViews(holder, row, parent, baseAdapter, fragment);

        holder.title.setText(output.getDescricaoResumida());
        holder.title.setVisibility(View.VISIBLE);
        holder.subtitle.setText(output.getDescricaoDetalhada());
        holder.subtitle.setVisibility(View.VISIBLE);

    }

    @Override
    public void openDossier(FragmentActivity activity) {
        ScreenNavigator.showCardDetailScreen(activity, PortfolioFragment.newInstance(this.output));
    }
}
