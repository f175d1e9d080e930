/*
 * Shows a card's conditions as a list: an account header and row when the conditions carry an
 * account link, then a characteristics header with one row per listed characteristic, and the
 * conditions message in the message text view. onViewCreated fills the card number, label and
 * conditions from the saved state when there is one, else from the arguments that newInstance
 * builds. onSaveInstanceState writes the same three keys back, so a recreated fragment takes the
 * saved path. The label also becomes the screen title, and the menu mode returned is
 * MenuOption.CARTOES.
 */
package app.cards;

import app.detail.rows.DetailRow;
import app.detail.rows.DetailRowFactory;

import app.ui.fragments.BaseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.CondicoesOutput;
import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class CardConditionsFragment extends BaseListFragment
{
    /**
     * Characteristics whose code equals this value exactly, including case and accent, are left
     * out of the list.
     */
    private static final String GLOSSARY_CODE = "BALC\u00c3O TITULAR";

    private String cardNumber;

    private String cardLabel;

    private CondicoesOutput conditions;

    public static CardConditionsFragment newInstance(String cardNumber, String cardLabel,
            CondicoesOutput detailData)
    {
        CardConditionsFragment fragment = new CardConditionsFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        arguments.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        arguments.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detailData);

        fragment.setArguments(arguments);

        return fragment;
    }

    public CardConditionsFragment()
    {
        setScreenTag(CardConditionsFragment.class.getSimpleName());
    }

    @Override
    protected void fetchData()
    {
        List<DetailRow> rows = new ArrayList<>();

        // conditions is used without a null check, so it must already have been read in
        // onViewCreated before this runs.
        ContaLinkOutput accountLink = conditions.getContaLinkOutput();

        if (accountLink != null)
        {
            rows.add(DetailRowFactory.createHeaderRow(R.string.hdr_account));

            // When isShow is false the row gets the title in both text positions and no account
            // number, instead of the description and number.
            if (accountLink.isShow())
            {
                rows.add(DetailRowFactory.createAccountRow(accountLink.getTitle(),
                        accountLink.getDescription(), accountLink.getNumeroConta()));
            }
            else
            {
                rows.add(DetailRowFactory.createAccountRow(accountLink.getTitle(),
                        accountLink.getTitle(), null));
            }
        }

        List<CodigoDescricao> characteristics = conditions.getCaracteristicas();

        // An empty list adds neither the header nor any rows; the header is still added when every
        // item carries the skipped code, leaving it with no children.
        if (!characteristics.isEmpty())
        {
            rows.add(DetailRowFactory.createHeaderRow(R.string.hdr_main_characteristics));
            for (CodigoDescricao item : characteristics)
            {
                if (!item.getCodigo().equals(GLOSSARY_CODE))
                {
                    // Every colon is removed, not just a trailing one, so a code "Limit:" becomes
                    // "Limit".
                    String sanitizedCode = item.getCodigo().replaceAll(":", "");
                    String description = item.getDescricao();

                    rows.add(DetailRowFactory.createChildRow(sanitizedCode, description));
                }
            }
        }

        adapter.setItems(rows);
        ((TextView) requireView().findViewById(R.id.message)).setText(conditions.getMensagem());
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", conditions);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Detect if we're being resumed using the savedInstanceState
        // If not, retrieve Bundle arguments
        final Bundle bundle =
                savedInstanceState != null ? savedInstanceState : getArguments();

        // The fields are filled only while the fragment has a context and a host; otherwise
        // they keep their earlier values.
        if (getContext() != null && getHost() != null)
        {
            cardNumber = bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
            // Chained assignment: the label read here goes into both cardLabel and screenTitle.
            screenTitle = cardLabel = bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
            conditions = (CondicoesOutput) bundle.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            inflater = LayoutInflater.from(getContext());
        }

        // The base method runs after the fields are set, so they already hold the restored values
        // when it executes.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode()
    {
        return MenuFragment.MenuOption.CARTOES;
    }
}
