/*
 * Detail screen for one TPP consent. It shows the consent's name, id and active state in header
 * text views and lists its consents through ConsentDetailAdapter in a RecyclerView. The consent
 * travels as a Serializable under a single extra key: newInstance writes it into the argument
 * bundle, onSaveInstanceState writes it into the saved state, and n0 reads it back. n0 builds the
 * list and the header only when both z() and Z() return non-null, and the toolbar title is taken
 * from the same consent.
 */
package com.rensatec.mobile.pt.consentimentos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;
import com.rensatec.mobile.pt.debits.ui.DirectDebitDetailFragment;
import com.rensatec.mobile.pt.util.ToolbarHelper;

public class ConsentDetailFragment extends BaseFragment {

    /**
     * Set in n0 from the saved state or the arguments, and read by the toolbar, header binding and
     * saved-state code.
     */
    private ConsentimentosTppOutput consent;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public static ConsentDetailFragment newInstance(ConsentimentosTppOutput detail) {
        final ConsentDetailFragment f = new ConsentDetailFragment();
        // Supply input arguments as an argument bundle
        final Bundle bundle = new Bundle();
        // The same key string is used in onSaveInstanceState and n0; changing one without the
        // others means the consent is no longer found.
        bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detail);
        f.u1(bundle);
        return f;
    }// end newInstance

    public ConsentDetailFragment() {
        setScreenName(DirectDebitDetailFragment.class.getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current consent back under the argument key, so n0 restores it from
        // savedInstanceState instead of from the arguments.
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", consent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {

        final ToolbarHelper menuConfig = new ToolbarHelper(z());
        // Falls back to the entidades_conectadas string when the consent has no name.
        menuConfig.setTitle(consent.getName() != null ? consent.getName() : X(R.string.entidades_conectadas));
        menuConfig.setCustomViewId(R.layout.ab_title_white_stripes);
        menuConfig.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        menuConfig.setBackKeyListener();
        menuConfig.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        menuConfig.setMenuToggleListener();
        menuConfig.validateButtons();
        return menuConfig;

    }

    /**
     * Populates the fields with the data received as input argument
     */
    protected void bindViews() {
        // Header fields are left untouched when the root view or the consent is missing, but
        // hideRefreshing is called in every case.
        if (Z() != null && consent != null) {

            TextView designacao = (TextView) Z().findViewById(R.id.consentimento_designacao);
            designacao.setText(consent.getName() != null ? consent.getName() : "");

            TextView codigo = (TextView) Z().findViewById(R.id.consentimento_codigo);
            codigo.setText(consent.getId() != null ? consent.getId() : "");

            TextView estado = (TextView) Z().findViewById(R.id.consentimento_estado);
            // Status depends only on isActive(): true shows Ativo and false shows Revogado.
            estado.setText(consent.isActive() ? "Ativo" : "Revogado");
        }
        hideRefreshing();
    }// end bindViews

    /**
     * Reads the consent from the saved state or the arguments and binds the data
     */
    @Override
    public void n0(Bundle savedInstanceState) {
        final Bundle inputArguments;
        // A non-null saved state takes precedence over the arguments, so after recreation the
        // consent saved in onSaveInstanceState is the one shown.
        if (savedInstanceState != null) {
            inputArguments = savedInstanceState;
        } else {
            inputArguments = E();
        }// end if

        if (z() != null && Z() != null) {
            //get inputArguments
            consent = (ConsentimentosTppOutput) inputArguments.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");

            // get the recyclerView
            recyclerView = (RecyclerView) Z().findViewById(
                    R.id.consentimento_recycler);

            // use a linear layout manager
            layoutManager = new LinearLayoutManager(z());
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new ConsentDetailAdapter(consent, G());
            recyclerView.setAdapter(adapter);

            // The adapter is attached before the header is bound, and both use the consent that
            // was just read.
            bindViews();

        }
        // The superclass n0 runs only after the list and header are set up.
        super.n0(savedInstanceState);

    }// end n0

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inInflater,
                             final ViewGroup inContainer, final Bundle inSavedInstanceState) {
        // Inflate the layout for this fragment
        return inInflater.inflate(R.layout.fragment_consentimento_detail,
                inContainer, false);
    }// end onCreateView

}// end ConsentDetailFragment
