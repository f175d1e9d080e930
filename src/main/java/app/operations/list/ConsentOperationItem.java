/*
 * Turns one consent record into a list row built on DetailOperationItem. The constructor copies
 * name and id into the inherited title and alias fields and picks a status label. bindViews lets
 * the parent fill its views, then sets the label and the swipe state. A click opens the consent's
 * detail screen.
 */
package app.operations.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.consents.TppDetailFragment;
import app.consents.TppListFragment;
import app.navigation.FragmentNavigator;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;

public class ConsentOperationItem extends DetailOperationItem {

    private ConsentimentosTppOutput consent;
    private boolean active = false;
    Fragment fragment;

    /**
     * A null record leaves title, alias and name null, so the parent's bindViews shows none of
     * them and the row stays inactive.
     */
    public ConsentOperationItem(Fragment fragment, ConsentimentosTppOutput consentimento) {
        super(fragment);
        this.fragment = fragment;
        if (consentimento != null) {
            this.consent = consentimento;

            this.title = consent.getName();
            this.alias = this.consent.getId();

            if (this.consent.isActive()) {
                this.name = "Ativo";
                this.active = true;
                // Precondition: the fragment is a TppListFragment whose view already exists, or
                // the cast or findViewById call fails. With more than one consent in its list, an
                // active row shows the fragment's separator.
                if (((TppListFragment) this.fragment).getTpps().size() > 1) {
                    fragment.getView().findViewById(R.id.atom_separator).setVisibility(View.VISIBLE);
                }
            } else {
                this.name = "Revogado";
                this.active = false;
            }
        }

    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_CHILD_HIGHLIGHTER;
    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(viewHolder, view, container, adapter, fragment);

        viewHolder.labelView.setText(this.title);
        viewHolder.highlightView.setVisibility(View.GONE);

        // Only active consents can be swiped. A revoked row hides the container's first child, and
        // INVISIBLE keeps that child's space in the layout.
        viewHolder.swipeView.setSwipeEnabled(this.active);
        viewHolder.containerView.getChildAt(0).setVisibility(this.active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(FragmentActivity activity) {
        FragmentNavigator.showFragment(activity, TppDetailFragment.newInstance(this.consent));
    }
}
