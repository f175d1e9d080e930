/*
 * Shows the details of one account movement from values passed in a Bundle. onCreateView copies
 * the strings and the detail list from E() into package-private fields and inflates the layout. n0
 * then calls populateViews, which writes those fields into text views and a list. The toolbar
 * gives a left back button that calls i() on L()'s result, plus a right menu toggle.
 */
package com.rensatec.mobile.pt.contas.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarHelper;

import java.util.List;

public class MovementDetailFragment extends BaseFragment {

    /**
     * These fields are filled only in onCreateView and read in populateViews; a key missing from
     * the bundle leaves its field null.
     */
    String description1;

    String description2;

    String balance;

    String amount;

    String day;

    String month;

    String year;

    List<String> details;

    private void populateViews() {
        final TextView description1 = (TextView) this.Z().findViewById(
                R.id.descricao1);
        description1.setText(this.description1);
        final TextView description2 = (TextView) this.Z().findViewById(
                R.id.descricao2);
        description2.setText(this.description2);
        final TextView balance = (TextView) this.Z().findViewById(
                R.id.saldo);
        balance.setText(this.balance);
        final TextView amount = (TextView) this.Z()
                .findViewById(R.id.valor);
        amount.setText(this.amount);
        final TextView data = (TextView) this.Z().findViewById(R.id.data);
        // String concatenation runs left to right from the String year, so each char '/' is
        // appended as text. A null part prints as "null".
        data.setText(this.year + '/' + this.month + '/' + this.day);

        // Each string in details becomes one row using account_detail_click_listview.
        final ArrayAdapter<String> detailsAdapter = new ArrayAdapter<String>(
                z(), R.layout.account_detail_click_listview, details);
        final ListView detailsList = (ListView) this.Z().findViewById(
                R.id.details_list);
        detailsList.setAdapter(detailsAdapter);

    }

    private View.OnClickListener createDismissListener() {
        return new View.OnClickListener() {
            // L() is evaluated once, when the listener is created in getSideMenuConfig, not on
            // each click.
            final FragmentManager fragmentManager = L();

            @Override
            public void onClick(View v) {
                fragmentManager.i();
            }
        };
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {
        final ToolbarHelper config = new ToolbarHelper(z());
        config.setTitle("Detalhes do Movimento");
        config.setCustomViewId(R.layout.ab_title_white_stripes);
        config.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        config.setBackListener(createDismissListener());
        config.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        // validateButtons is called last, after every slot and listener has been set.
        config.setMenuToggleListener();
        // config the window buttons
        config.validateButtons();

        return config;
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        this.populateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The bundle keys are fixed: description1, description2, saldo, valor, dia, mes, ano and
        // detalhes (a string ArrayList).
        final Bundle bundle = this.E();

        this.description1 = bundle.getString("description1");
        this.description2 = bundle.getString("description2");
        this.balance = bundle.getString("saldo");
        this.amount = bundle.getString("valor");
        this.day = bundle.getString("dia");
        this.month = bundle.getString("mes");
        this.year = bundle.getString("ano");
        this.details = bundle.getStringArrayList("detalhes");

        return inflater.inflate(
                com.rensatec.mobile.pt.R.layout.account_detail_click, container,
                false);
    }
}
