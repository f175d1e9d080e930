package app.position.row;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.FinancingType;
import com.rensatec.mobile.pt.util.ProductType;

import app.navigation.FragmentNavigator;

/**
 * Row for one product of the global position: its name, holder and amount. A click opens the
 * product's own screen, chosen from the product fields: a card type, a loan or leasing type, a
 * deposit type, an ISIN (fund), or otherwise an account. Disabled areas ignore the click.
 */
public class ProductRow extends Row {

	private final ProdutoOutput product;
	private final int totalSize;
	private int position;
	private String amount;

	public ProductRow(ProdutoOutput product, int totalSize) {
		this.product = product;
		this.totalSize = totalSize;
	}

	public ProdutoOutput getProduct() {
		return product;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Pixel size of the cents after the decimal separator; -1 keeps the text view's own ratio.
	 */
	protected int getSuffixStyle() {
		return -1;
	}

	@Override
	public RowType getType() {
		return RowType.GLOBAL_POSITION_PRODUCT;
	}

	@Override
	public void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment) {
		holder.titleView.setText(product.getDisplayDescription());
		holder.subtitleView.setText(product.getTitular());
		holder.valueView.setText(amount);
	}

	@Override
	public void onItemClick(Activity activity) {
		CardType cardType = product.getCardType();
		FinancingType financingType = product.getTypeAsEnum();
		if (cardType != null) {
			if (MyApp.getInstance().isCardsEnabled()) {
				ProductType productType = cardType == CardType.CREDITO ? ProductType.CARTAO_CREDITO
						: cardType == CardType.DEBITO ? ProductType.CARTAO_DEBITO
						: ProductType.CARTAO_RECARREGAVEL;
				FragmentNavigator.openProductCardScreen(activity, product, productType, -1);
			}
		} else if (financingType == FinancingType.EMPRESTIMO || financingType == FinancingType.LEASING) {
			FragmentNavigator.openLoanOrLeasingScreen(activity, product, -1);
		} else if (!TextUtils.isEmpty(product.getTipoDeposito())) {
			if (MyApp.getInstance().isDepositsEnabled()) {
				FragmentNavigator.openProductDepositScreen(activity, product, -1);
			}
		} else if (!TextUtils.isEmpty(product.getIsin())) {
			if (MyApp.getInstance().isFundsEnabled()) {
				FragmentNavigator.openProductFundScreen(activity, product, -1);
			}
		} else if (MyApp.getInstance().isAccountsEnabled()) {
			FragmentNavigator.openAccountDetailScreen(activity, product, -1);
		}
	}
}
