/*
 * Shows the details of one account movement from string arguments in a data-bound layout, with a
 * toolbar whose back button pops the parent back stack. onCreateView inflates the binding and
 * copies the arguments into fields. onViewCreated then writes them to the views and lists the
 * detail strings through a plain ArrayAdapter, so the fields are filled before showMovementDetails
 * runs.
 */
package app.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.databinding.ItemDetailBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.List;

public class MovementDetailFragment extends BaseFragment{

    /**
     * Filled from the arguments in onCreateView; a missing key leaves its field null.
     */
    String description1;
    String description2;
    String date;
    String saldo;
    String mes;
    String dia;
    String ano;
    List<String> detalhes;
    ItemDetailBinding binding;

    @SuppressLint("SetTextI18n")
    private void showMovementDetails() {
        binding.subtitleText.setText(description1);
        binding.amountText.setText(description2);
        binding.dateText.setText(date);
        binding.detailText.setText(saldo);
        // Joins ano, mes and dia with slashes in that order; a null part prints as the text null
        // through string concatenation.
        binding.titleText.setText(ano+"/"+mes+"/"+dia);

        // Each string in detalhes becomes one row laid out with item_detail_left.
        ArrayAdapter<String> activityAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_detail_left, detalhes);

        binding.itemList.setAdapter(activityAdapter);

    }


    private View.OnClickListener createCloseListener() {

        return new View.OnClickListener() {

            // The fragment manager is captured when the listener is created in getSlidingConfig, not
            // when the button is clicked.
            FragmentManager fragmentManager = getParentFragmentManager();

            @Override
            public void onClick(View v) {

                // Removes the top entry of the parent manager's back stack, which closes this
                // screen when it was added there.
                fragmentManager.popBackStack();


            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.item_detail,container,false);
        description1 = requireArguments().getString("description1");
        description2 = requireArguments().getString("description2");
        // The "saldo" argument goes into date and "valor" into saldo; showMovementDetails then
        // puts date in the date view and saldo in the detail view.
        date = requireArguments().getString("saldo");
        saldo = requireArguments().getString("valor");
        dia = requireArguments().getString("dia");
        mes = requireArguments().getString("mes");
        ano = requireArguments().getString("ano");
        detalhes = requireArguments().getStringArrayList("detalhes");

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMovementDetails();


    }

    /**
     * Builds the toolbar with a fixed title, a left back button wired to the close listener and a
     * right menu toggle, and calls validate after every setting.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {

        final ToolbarConfig result = new ToolbarConfig(getActivity());
        result.setTitle("Detalhes do Movimento");
        result.setCustomViewId(R.layout.toolbar_base);
        result.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        result.setBackListener(createCloseListener());
        result.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        result.bindMenuToggle();
        result.validate();

        return result;
    }
}
