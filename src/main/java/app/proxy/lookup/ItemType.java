/*
 * Defines the row kinds of the lookup list. Each kind carries a fixed int that the adapter returns
 * as its RecyclerView view type and later turns back into the enum with fromValue.
 */
package app.proxy.lookup;

public enum ItemType {

    TEXT(0),
    TEXT_CELLPHONE_BUTTON_SINGLE(1),
    TEXT_VAT_BUTTON_SINGLE(2),
    TEXT_BUTTON_DOUBLE(3),
    TEXT_IMAGE_TEXT(4),
    BUTTONS_CELLPHONE(5),
    BUTTONS_VAT(6);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    /**
     * Searches values() one by one. An int that no constant carries, such as 7, throws instead of
     * returning null.
     */
    public static ItemType fromValue(int value) {

        for (ItemType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        throw new IllegalArgumentException("Invalid ProxyLookup Item Type: " + value);
    }

    public int getValue() {
        return value;
    }
}
