/*
 * Callback that receives the two strings a clicked row passes on.
 */
package app.contacts3;

public interface ItemClickListener {
    void onItemClick(String primaryText, String secondaryText);
}
