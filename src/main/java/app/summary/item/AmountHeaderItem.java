package app.summary.item;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;

/**
 * Extends HeaderItem and implement his behaviour on his implemented abstract methods.
 */

public class AmountHeaderItem extends HeaderItem {

    public AmountHeaderItem(int headerTitle, BigDecimal value, Fragment fragment, int padding) {
        super(padding);
        // Header whose only content is the title string from headerTitle.
        this.title = fragment.getString(headerTitle);
    }
}
