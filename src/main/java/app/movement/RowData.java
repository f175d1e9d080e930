/*
 * Abstract item that only holds display fields: texts, icon and colour resource ids, a click flag
 * with option strings, and a code with three extra strings. It adds no behaviour of its own.
 */
package app.movement;

import java.util.List;

public abstract class RowData extends BaseListItem{

    protected String title;
    protected int iconResId;

    protected String subtitle;
    protected String detail;

    protected String note;

    protected String value;
    protected int colorResId;

    public boolean clickable;
    public List<String> options;

    protected String code;
    protected String extra1;
    protected String extra2;
    protected String extra3;

}
