package app.position.row;

import com.rensatec.mobile.pt.R;

/**
 * The row kinds of the global position list, each with its layout. The adapter uses the ordinal
 * as the list view type.
 */
public enum RowType {
	GLOBAL_POSITION_HEADER(R.layout.position_row_header),
	GLOBAL_POSITION_SUB_HEADER(R.layout.position_row_sub_header),
	GLOBAL_POSITION_PRODUCT(R.layout.position_row_product),
	GLOBAL_POSITION_FUNDS(R.layout.position_row_product);

	private final int layoutResId;

	RowType(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public int getLayoutResId() {
		return layoutResId;
	}
}
