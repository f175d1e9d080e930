/*
 * Holds a title and a subtitle for child rows. Every subclass shares the CHILD row kind but draws
 * itself and handles its own clicks.
 */
package app.contacts3;

public abstract class TwoLineItem extends BeneficiaryListItem {
    protected String primaryText;
    protected String secondaryText;

    public TwoLineItem(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.BENEFICIARIO_CHILD;
    }
}
