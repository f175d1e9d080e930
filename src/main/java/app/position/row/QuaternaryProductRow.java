/*
 * Product row that formats the product's value with two decimals when built and binds with the
 * two-subitems list background. It inherits getType and onItemClick unchanged.
 */
package app.position.row;

import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.util.AppUtils;

public class QuaternaryProductRow extends ProductRow {

	public QuaternaryProductRow(ProdutoOutput product, Fragment fragment,
			int position, int totalSize) {
		super(product, totalSize);
		
        setPosition(position);
        setAmount(AppUtils.formatAmountTwoDecimals(getProduct().getValor()));
	}

	@Override
	public void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment) {
		// Suffix style and background are set before ProductRow.bindView fills in the rest of the
		// row.
		holder.valueView.setSuffixStyle(true, getSuffixStyle());
		holder.root.setBackgroundResource(R.drawable.selector_bgrd_list_item_2_subitems);

		super.bindView(holder, adapter, fragment);
	}

}
