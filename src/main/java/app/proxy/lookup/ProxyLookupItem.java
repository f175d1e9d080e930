/*
 * Holds the data for one lookup row: display texts, button labels, an image resource, flags, an
 * association code, and the ItemType that picks the row layout. Each static factory fills the
 * fifteen constructor arguments for one type, passing null, 0 or false for what that layout does
 * not use, then gives the item a random UUID as its unique id. The adapter diffs rows by that id.
 * While binding or on clicks it also writes vatMode and deleteMode back onto the item, so apart
 * from uniqueId these are the only fields changed after creation.
 */
package app.proxy.lookup;

import com.rensatec.mobile.pt.util.AppLog;

import java.util.UUID;

public class ProxyLookupItem {
    // region ATTRIBUTES
    private String text;
    private String subtitle;
    private ItemType type;
    private String primaryLabel,secondaryLabel,tertiaryLabel,buttonLabel;
    private int imageResId;
    private boolean expanded,hidden,flagged,selectable;
    private String footer,description;
    private boolean vatMode;
    private String associationCode;
    private String uniqueId;
    protected static String logTag = "v";
    /**
     * Starts false and changes only through setDeleteMode. The two-button holder sets it to true
     * when its right button is clicked.
     */
    private boolean deleteMode = false;

    // Intentionally does nothing
    public void setFlagged(boolean flagged) {
    }

    // endregion

    // region Constructor

    public ProxyLookupItem(String text, String subtitle, ItemType type,String primaryLabel, String secondaryLabel, String tertiaryLabel, String buttonLabel, int imageResId, boolean expanded, String footer, boolean hidden, String associationCode, boolean flagged,String description, boolean selectable) {
       // The constructor leaves uniqueId null, and areItemsTheSame needs it non-null. An item
       // built this way needs setUniqueId before it reaches updateItems. vatMode and deleteMode
       // start false.
       this.text = text;
       this.subtitle = subtitle;
       this.type = type;
       this.primaryLabel = primaryLabel;
       this.secondaryLabel = secondaryLabel;
       this.tertiaryLabel = tertiaryLabel;
       this.buttonLabel = buttonLabel;
       this.imageResId = imageResId;
       this.expanded = expanded;
       this.footer = footer;
       this.hidden = hidden;
       this.associationCode = associationCode;
       this.flagged = flagged;
       this.description = description;
       this.selectable = selectable;
    }

    // endregion

    // region Factories

    public static ProxyLookupItem createButtonsCellphone(String primaryLabel, String secondaryLabel, String tertiaryLabel, String buttonLabel,boolean expanded, boolean hidden, String associationCode, String description, boolean selectable) {

        // Button-group rows carry no title or subtitle. ButtonsViewHolder reads only the labels
        // and flags.
        ProxyLookupItem item = new ProxyLookupItem(null,null,ItemType.BUTTONS_CELLPHONE, primaryLabel, secondaryLabel, tertiaryLabel, buttonLabel,0, expanded, null,hidden, associationCode, false,description,selectable);
        // A fresh random id for each created item means that rebuilding a list with the same
        // contents makes DiffUtil treat every row as removed and reinserted.
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createText(String text, String subtitle, boolean hidden, boolean flagged, String associationCode) {
        ProxyLookupItem item = new ProxyLookupItem(text, subtitle, ItemType.TEXT,null, null, null, null, 0, false, null,hidden, associationCode, flagged,"",false);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createTextCellphoneButtonSingle(String text, String subtitle, String buttonLabel,boolean hidden, String associationCode) {
        AppLog.info(logTag,"entrei NO SINGLE ITEM");
        // buttonLabel is stored in the primaryLabel slot, which SimpleButtonViewHolder reads for
        // its action button. createTextVatButtonSingle does the same.
        ProxyLookupItem item = new ProxyLookupItem(text,subtitle, ItemType.TEXT_CELLPHONE_BUTTON_SINGLE, buttonLabel, null, null, null, 0, false, null, hidden, associationCode,false,"",false);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createTextImageText(String text, String subtitle, int imageResId, String footer, boolean hidden,String associationCode) {
         // Only this factory stores a real imageResId, which ImageTextViewHolder passes to
         // setImageResource.
         ProxyLookupItem item = new ProxyLookupItem(text, subtitle, ItemType.TEXT_IMAGE_TEXT,null, null, null, null, imageResId, false, footer,hidden, associationCode, false, "",false);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createTextButtonDouble(String text, String subtitle, String primaryLabel,String secondaryLabel, String tertiaryLabel, String associationCode, boolean selectable) {
        // hidden is always false for this type. The association code given here decides how the
        // right button and the close button behave.
        ProxyLookupItem item =  new ProxyLookupItem(text, subtitle, ItemType.TEXT_BUTTON_DOUBLE, primaryLabel,secondaryLabel,tertiaryLabel, null, 0, false, null,false, associationCode, false,"",selectable);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createTextVatButtonSingle(String text, String subtitle, String buttonLabel,boolean hidden, String associationCode) {
        AppLog.info(logTag,"entrei NO SINGLE ITEM");
        ProxyLookupItem item = new ProxyLookupItem(text,subtitle, ItemType.TEXT_VAT_BUTTON_SINGLE, buttonLabel, null, null, null, 0, false, null, hidden, associationCode,false,"",false);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }

    public static ProxyLookupItem createButtonsVat(String primaryLabel, String secondaryLabel, String tertiaryLabel, String buttonLabel,boolean expanded, boolean hidden, String associationCode, String description, boolean selectable) {
        // Same layout as createButtonsCellphone. Only the ItemType differs, and the adapter sets
        // vatMode to true for it on bind.
        ProxyLookupItem item = new ProxyLookupItem(null,null,ItemType.BUTTONS_VAT, primaryLabel, secondaryLabel, tertiaryLabel, buttonLabel, 0, expanded, null,hidden, associationCode, false,description,selectable);
        item.setUniqueId(UUID.randomUUID().toString());
        return item;
    }
    

    // endregion

    // region Getters and Setters
    public String getAssociationCode() {
        return associationCode;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }


    public String getDescription() {
        return description;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isVatMode() {
        return vatMode;
    }

    /**
     * Returns secondaryLabel, not tertiaryLabel. The adapter uses it for the third and fourth
     * buttons of the button group.
     */
    public String getSecondaryLabelAlias() {
        return secondaryLabel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public ItemType getType() {
        return type;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Written by the adapter on every bind of the single-button and button-group types: true for
     * the VAT types, false for the cellphone types.
     */
    public void setVatMode(boolean vatMode) {
        this.vatMode = vatMode;
    }

    // endregion

}
