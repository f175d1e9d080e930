/*
 * Backs an agency name list with a text filter. setItems stores the list it receives as the
 * displayed items and keeps a copy in filteredItems, and every filter pass starts from that copy.
 * getFilter returns one lazily created AgencyFilter: performFiltering matches case-insensitive
 * substrings against the copy, and publishResults swaps in the displayed list and notifies the
 * view. getCount, getItem and getView read only the displayed list, never the empty list handed to
 * the ArrayAdapter constructor.
 */
package app.agency2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;

import app.base.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class AgencyAdapter extends ArrayAdapter<AgenciaOutput> implements Filterable {

    /**
     * Rows currently displayed; setItems and each published filter result replace this list as a
     * whole.
     */
    private List<AgenciaOutput> items = new ArrayList<> ();
    /**
     * Unfiltered source for filtering, so clearing or widening the query brings back rows an
     * earlier filter removed.
     */
    private List<AgenciaOutput> filteredItems = new ArrayList<> ();
    private AgencyFilter filter;

    public AgencyAdapter(Context context) {
        super(context, 2131493118, new ArrayList<AgenciaOutput> ());
    }

    @Override
    public AgenciaOutput getItem(int i) {
        // Positions past the end and -1 yield null instead of throwing.
        if (items != null && items.size () > i && i != -1) {
            return items.get (i);
        } else {
            return null;
        }
    }

    public void setItems(List<AgenciaOutput> items) {
        if (items != null) {
            this.items = items;
            // The copy means a later filter result, which replaces items, leaves this source list
            // unchanged.
            this.filteredItems = new ArrayList<> (this.items);
            notifyDataSetChanged ();
        }
    }

    @Override
    public int getCount() {
        return items.size ();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AgencyFilter ();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from (getContext ());
            convertView = li.inflate (2131493118, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById (R.id.bbva_agency_name);
        // The name is upper-cased with the locale of the app's chosen language.
        tvItem.setText (getItem (position).getNome ().toUpperCase (PrefsStore.getLanguage ().getLocale ()));
        return convertView;
    }

    private class AgencyFilter extends Filter {

        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults ();
            // Keep a copy of the current items when no unfiltered list is kept
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = new ArrayList<> (items);
                }
            }

            List<AgenciaOutput> tmpItems = filteredItems;
            final int count = tmpItems.size ();
            final List<AgenciaOutput> newValues = new ArrayList<> (count);

            // Matching is a case-insensitive substring test against the unfiltered list: the query
            // "nor" keeps a name such as "Porto Norte", because its lower-case form "porto norte"
            // contains "nor".
            if (constraint != null && constraint.length () != 0) {
                String filterSeq = constraint.toString ().toLowerCase (PrefsStore.getLanguage ().getLocale ());
                for (int i = 0; i < count; i++) {
                    String filterableString = tmpItems.get (i).getNome ();
                    if (filterableString.toLowerCase (PrefsStore.getLanguage ().getLocale ()).contains (filterSeq)) {
                        newValues.add (tmpItems.get (i));
                    }
                }
            } else {
                // Add everything if there is no filtering
                newValues.addAll (tmpItems);
            }

            // Set and return
            results.values = newValues;
            results.count = newValues.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            if (results.values != null) {
                items = (ArrayList<AgenciaOutput>) results.values;
            } else {
                items = new ArrayList<> ();
            }

            // An empty result invalidates the list instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
