/*
 * Cached views that rows bind; the base row copes with a null icon, title or subtitle.
 */
package app.stock.dossier;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DossierViewHolder {
    public ProgressBar progressBar;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
