/*
 * Shows one provider's details: a header with its name, its id and whether it is active, above a
 * list of its consents drawn by TppAdapter. newInstance stores the provider output in the
 * arguments under a fixed key, and onSaveInstanceState writes it under the same key. onViewCreated
 * reads it back, from the saved state when there is one and from the arguments otherwise, then
 * builds the list and fills the header. getSlidingConfig reads the same field for the toolbar
 * title.
 */
package app.consents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import com.rensatec.mobile.pt.R;
import app.base.BaseFragment;
import app.databinding.RecyclerBinding;
import app.debits.ui.DebitDetailFragment;

public class TppDetailFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerBinding binding;

    private ConsentimentosTppOutput tppOutput;

    /**
     * The screen tag comes from DebitDetailFragment's class name, not from this class's name.
     */
    public TppDetailFragment() {
        setScreenTag(DebitDetailFragment.class.getSimpleName());
    }

    public static TppDetailFragment newInstance(ConsentimentosTppOutput tppOutput) {

        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated and written in onSaveInstanceState.
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", tppOutput);

        TppDetailFragment fragment = new TppDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The binding keeps the header text views that populateViews writes to.
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", tppOutput);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Saved state takes precedence, so a recreated fragment uses the output it saved under the
        // same key, not the original arguments.
        Bundle args = (savedInstanceState != null) ? savedInstanceState : getArguments();
        if ((getActivity() != null) && (getView() != null)) {
            tppOutput = (ConsentimentosTppOutput) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            recyclerView = getView().findViewById(R.id.ic_recycler_view);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager((LinearLayoutManager) layoutManager);
            // The adapter gets the output as read above, so a null output leaves the list empty
            // without crashing the bind.
            adapter = new TppAdapter(tppOutput, getContext());
            recyclerView.setAdapter(adapter);

            populateViews();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    protected void populateViews() {
        if ((getView() != null) && (tppOutput != null)) {
            binding.subtitleText.setText(tppOutput.getName() != null ? tppOutput.getName() : "");
            binding.titleText.setText((tppOutput.getId() != null) ? tppOutput.getId() : "");
            // The label follows isActive, which TppListFragment sets while sorting providers:
            // "Ativo" when it is true, "Revogado" otherwise.
            binding.valueText.setText(tppOutput.isActive() ? "Ativo" : "Revogado");
        }

        // Swipe refresh is stopped even when the header could not be filled.
        stopSwipeRefresh();
    }


    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());

        // Falls back to the emitter title string when the provider has no name; tppOutput itself
        // must already be set.
        toolbarConfig.setTitle(tppOutput.getName() != null ? tppOutput.getName() : getString(R.string.in_consent_emitter_title));
        toolbarConfig.setCustomViewId(R.layout.toolbar_custom_view);
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        toolbarConfig.validate();

        return toolbarConfig;
    }


}
