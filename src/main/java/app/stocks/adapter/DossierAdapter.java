/*
 * Shows dossiers in a spinner. getView fills the closed spinner row and getDropDownView fills each
 * row of the open list. Each inflates its own numeric layout resource only when no view is
 * recycled. Both then hand the view to bindView, which writes the dossier's short description into
 * a text view found by a numeric id.
 */
package app.stocks.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.DossierOutput;

/**
 * Spinner adapter for the dossiers of a trade order. Each entry shows the dossier's short
 * description, with the same layout pair as the other spinner adapters.
 */
public class DossierAdapter extends ArrayAdapter<DossierOutput> {

    protected LayoutInflater inflater;

    public DossierAdapter(Activity context, int resource, DossierOutput[] dossiers) {
        // The array given here backs getItem and the entry count.
        super(context, resource, dossiers);
        inflater = LayoutInflater.from(context);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // The same text view id is looked up in both layouts, so both must contain it.
        TextView text = (TextView) convertView.findViewById(2131297505);
        text.setText(getItem(position).getDescricaoResumida());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(2131493127, parent, false);
        }
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(2131493128, parent, false);
        }
        return bindView(position, convertView, parent);
    }
}
