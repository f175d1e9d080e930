/*
 * Product row for funds in the global position. It formats the product's value with two decimals
 * when built, reports the GLOBAL_POSITION_FUNDS type, and binds with the total list background. On
 * click it opens the product fund screen for its product, but only when funds are enabled.
 */
package app.position.row;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.util.AppUtils;

import app.navigation.FragmentNavigator;

public class GlobalFundsRow extends ProductRow {

	public GlobalFundsRow(ProdutoOutput product, Fragment fragment, int position,
			int totalSize) {
		super(product, totalSize);

		setPosition(position);
		setAmount(AppUtils.formatAmountTwoDecimals(getProduct().getValor()));
	}

	@Override
	public RowType getType() {
		return RowType.GLOBAL_POSITION_FUNDS;
	}

	@Override
	public void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment) {
		// Suffix style and background are set before ProductRow.bindView fills in the rest of the
		// row.
		holder.valueView.setSuffixStyle(true, getSuffixStyle());
		holder.root.setBackgroundResource(R.drawable.selector_bgrd_list_item_total);
		
		super.bindView(holder, adapter, fragment);
	}

	@Override
	public void onItemClick(Activity activity) {
		// Returns without navigating while the app instance reports funds as disabled.
		if (!MyApp.getInstance().isFundsEnabled()) {
			return;
		}

		FragmentNavigator.openProductFundScreen(activity, getProduct(), 1004);
	}
}
