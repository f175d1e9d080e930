/*
 * Builds the flat row list of the global position screen from a PosicaoGlobalOutput and serves it
 * to a list view. setData clears the list and sorts copies of the groups and of each aggregate's
 * products. For each group with products it then adds a header row, optional sub-headers and
 * product rows, whose classes follow the group kind that kindOf picks. getView inflates the layout
 * of each row's RowType, caches the common child views in a RowViewHolder and lets the row bind
 * itself, while getItemViewType keeps recycled views within one RowType.
 */
package app.globalposition.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.beans.AgregadorProduto;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalGrupoOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.FinancingType;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.globalposition.GlobalPositionFragment;
import app.position.row.AccountsRow;
import app.position.row.CardsRow;
import app.position.row.DepositsRow;
import app.position.row.FundsRow;
import app.position.row.GlobalFundsRow;
import app.position.row.GlobalProductRow;
import app.position.row.HeaderRow;
import app.position.row.QuaternaryProductRow;
import app.position.row.Row;
import app.position.row.RowType;
import app.position.row.RowViewHolder;
import app.position.row.SecondaryProductRow;
import app.position.row.SubHeaderRow;
import app.position.row.TertiaryProductRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the global position: for each product group, in its order, a header with the
 * group's name and total, a sub-header for each named aggregate of a group that has several, and
 * one row per product. The group's kind comes from its first product (card type, loan or
 * leasing, deposit type, ISIN for funds, else accounts) and picks the header and product rows.
 */
public class PositionRowAdapter extends BaseAdapter {

    /**
     * The kind chosen for a group decides both its header row class and its product row class;
     * OTHER covers loans, leasing and groups with no products.
     */
    private enum GroupKind { ACCOUNTS, CARDS, DEPOSITS, FUNDS, OTHER }

    /**
     * Set at construction and used for binding in getView; setData builds its rows with the
     * fragment passed to it instead.
     */
    private final GlobalPositionFragment fragment;
    /**
     * Final and rebuilt in place, so the list view always reads the same list instance.
     */
    private final List<Row> rows = new ArrayList<>();

    public PositionRowAdapter(GlobalPositionFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(GlobalPositionFragment fragment, PosicaoGlobalOutput globalPosition) {
        // Old rows are dropped first, so a position with no active groups ends as an empty list
        // once the notify below runs.
        rows.clear();
        if (globalPosition.getGrupoProdutosActivos() != null) {
            // Sorting a copy leaves the position object's own list in its order; the new order
            // comes from the groups' natural ordering.
            List<PosicaoGlobalGrupoOutput> groups = new ArrayList<>(globalPosition.getGrupoProdutosActivos());
            Collections.sort(groups);
            for (PosicaoGlobalGrupoOutput group : groups) {
                // A group for which hasProdutos is false adds no rows at all, not even its header.
                if (!group.hasProdutos()) {
                    continue;
                }
                GroupKind kind = kindOf(group);
                // A missing total is not formatted and reaches the header as null.
                String total = group.getValorTotal() != null ? AppUtils.formatAmountTwoDecimals(group.getValorTotal()) : null;
                rows.add(createHeaderRow(fragment, kind, group.getNome(), total));

                for (AgregadorProduto aggregate : group.getProdutos()) {
                    // A sub-header appears only when the group holds more than one aggregate and
                    // this aggregate has a label. For example, a group with one labelled aggregate
                    // yields its header followed directly by the products.
                    if (group.getProdutos().size() > 1 && !TextUtils.isEmpty(aggregate.getLabel())) {
                        rows.add(new SubHeaderRow(fragment, aggregate.getLabel(), null));
                    }
                    // An aggregate with no product list still gets the sub-header added above, but
                    // no product rows.
                    if (aggregate.getProdutos() == null) {
                        continue;
                    }
                    List<ProdutoOutput> products = new ArrayList<>(aggregate.getProdutos());
                    Collections.sort(products);
                    // Each product row gets its index and its aggregate's product count, so
                    // indexes restart at 0 in every aggregate; three products get 0 of 3, 1 of 3
                    // and 2 of 3.
                    for (int i = 0; i < products.size(); i++) {
                        rows.add(createProductRow(fragment, kind, products.get(i), i, products.size()));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Decides from the first product of the first aggregate that has any products; later products
     * are not checked. The checks run in order: card type, then loan or leasing, then deposit
     * type, then ISIN, else ACCOUNTS. For example, a first product with both a card type and an
     * ISIN gives CARDS.
     */
    private static GroupKind kindOf(PosicaoGlobalGrupoOutput group) {
        for (AgregadorProduto aggregate : group.getProdutos()) {
            if (aggregate.getProdutos() != null && !aggregate.getProdutos().isEmpty()) {
                ProdutoOutput product = aggregate.getProdutos().get(0);
                FinancingType financingType = product.getTypeAsEnum();
                if (product.getCardType() != null) {
                    return GroupKind.CARDS;
                } else if (financingType == FinancingType.EMPRESTIMO || financingType == FinancingType.LEASING) {
                    return GroupKind.OTHER;
                } else if (!TextUtils.isEmpty(product.getTipoDeposito())) {
                    return GroupKind.DEPOSITS;
                } else if (!TextUtils.isEmpty(product.getIsin())) {
                    return GroupKind.FUNDS;
                }
                return GroupKind.ACCOUNTS;
            }
        }
        // Reached when no aggregate has a non-empty product list.
        return GroupKind.OTHER;
    }

    private static Row createHeaderRow(GlobalPositionFragment fragment, GroupKind kind, String title, String total) {
        switch (kind) {
            case ACCOUNTS:
                return new AccountsRow(fragment, title, total, 0);
            case CARDS:
                return new CardsRow(fragment, title, total, 0);
            case DEPOSITS:
                return new DepositsRow(fragment, title, total, 0);
            case FUNDS:
                return new FundsRow(fragment, title, total, 0);
            default:
                return new HeaderRow(fragment, title, total, 0);
        }
    }

    private static Row createProductRow(GlobalPositionFragment fragment, GroupKind kind, ProdutoOutput product,
            int position, int totalSize) {
        switch (kind) {
            case ACCOUNTS:
                return new GlobalProductRow(product, fragment, position, totalSize);
            case CARDS:
                return new SecondaryProductRow(product, fragment, position, totalSize);
            case DEPOSITS:
                return new TertiaryProductRow(product, fragment, position, totalSize);
            case FUNDS:
                return new GlobalFundsRow(product, fragment, position, totalSize);
            default:
                return new QuaternaryProductRow(product, fragment, position, totalSize);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each RowType constant, matching the ordinal that getItemViewType
        // returns. The list therefore recycles a view only into a row of the same RowType and so
        // the same layout.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getType().ordinal();
    }

    /**
     * Sub-headers take no clicks; every other row handles its own click.
     */
    @Override
    public boolean isEnabled(int position) {
        return rows.get(position).getType() != RowType.GLOBAL_POSITION_SUB_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        RowViewHolder holder;
        if (convertView == null) {
            // The layout comes from the row's type and is inflated only for a new view, since the
            // view types already keep recycled layouts apart.
            convertView = LayoutInflater.from(parent.getContext()).inflate(row.getType().getLayoutResId(), parent, false);
            holder = new RowViewHolder();
            // The cast requires every row layout to have a ViewGroup as its root.
            holder.root = (ViewGroup) convertView;
            // A view the layout lacks comes back null from findViewById and stays null in the
            // holder.
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.bodyTextView);
            holder.valueView = (MyTextView) convertView.findViewById(R.id.valueTextView);
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            holder.footerView = (TextView) convertView.findViewById(R.id.hintTextView);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        // Each row binds against this adapter and the fragment given at construction.
        row.bindView(holder, this, fragment);
        return convertView;
    }
}
