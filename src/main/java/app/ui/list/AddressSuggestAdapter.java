package app.ui.list;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.rensatec.mobile.pt.util.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that suggests geocoded addresses while an address is typed, using the Android
 * Geocoder.
 */
public class AddressSuggestAdapter extends ArrayAdapter<String> implements Filterable {
    private final String tag = AddressSuggestAdapter.class.getSimpleName();
    /**
     * Both lists are built in one loop in the same order, so index i in suggestions matches index
     * i in addresses.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    private List<Address> addresses;

    /**
     * Initializes a new instance of the AddressSuggestAdapter class.
     *
     * @param context  The Context to use to acquire the Geocoder reference.
     * @param textView The layout resource used for each row.
     */
    public AddressSuggestAdapter(Context context, int textView) {
        // textView is the row layout handed to ArrayAdapter. Rows show getItem values taken from
        // suggestions.
        super(context, textView);
    }

    /**
     * Returns the item at the chosen position.
     *
     * @param position The position of the item chosen.
     * @return The string chosen.
     */
    @Override
    public String getItem(int position) {
        return suggestions.get(position);
    }

    /**
     * Returns the address object at the chosen position.
     *
     * @param position The position of the item chosen.
     * @return The Address from Geocoder that is at that position.
     */
    public Address getAddress(int position) {
        return addresses.get(position);
    }

    /**
     * Returns the item count, same as the current list size.
     *
     * @return Number of current items shown to the user.
     */
    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs this on a background thread, which is why the blocking Geocoder call can
            // be made here.
            @Override
            protected FilterResults performFiltering(CharSequence input) {
                FilterResults filterResults = new FilterResults();

                // Null input returns empty results and leaves the previous lists as they were.
                if (input != null) {
                    Geocoder geocoder = new Geocoder(getContext());
                    List<Address> foundAddresses;

                    try {
                        // At most 3 matches are requested.
                        foundAddresses = geocoder.getFromLocationName(input.toString(), 3);
                    } catch (IOException e) {
                        // A lookup failure is logged and treated as no matches.
                        AppLog.debug(tag, e.getMessage());
                        foundAddresses = null;
                    }

                    // The geocoder may fail or return null when nothing is found
                    if (foundAddresses == null) {
                        foundAddresses = new ArrayList<>();
                    }

                    ArrayList<String> foundSuggestions = new ArrayList<>();

                    for (Address address : foundAddresses) {
                        // This builds "line, country". With no address lines, the first part is
                        // empty, so the text starts with ", ". A null country prints as "null".
                        String description = String.format("%s, %s",
                                address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
                                address.getCountryName());

                        foundSuggestions.add(description);
                    }

                    filterResults.values = new Object[]{foundSuggestions, foundAddresses};
                    filterResults.count = foundSuggestions.size();
                }

                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && filterResults.values != null) {
                    Object[] lists = (Object[]) filterResults.values;
                    suggestions = (ArrayList<String>) lists[0];
                    addresses = (List<Address>) lists[1];
                }
                // Zero or missing results call notifyDataSetInvalidated. Any results call
                // notifyDataSetChanged so the new suggestions are redrawn.
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
