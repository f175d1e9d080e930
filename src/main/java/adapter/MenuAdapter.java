package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

import dashboard.menu.MenuFragment.MenuOption;
import model.MenuEntry;

/**
 * Rows of the side menu: icon and title of each entry. The entry of the selected option is shown
 * selected, and a tap runs the entry's own action.
 */
public class MenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MenuEntry> items = new ArrayList<>();
    private MenuOption selectedOption;

    public MenuAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The list is copied, since the menu clears and refills its own list on every refresh.
     */
    public void setItems(List<MenuEntry> items, MenuOption selectedOption) {
        this.items = new ArrayList<>(items);
        this.selectedOption = selectedOption;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_entry_row, parent, false);
        }
        MenuEntry entry = getItem(position);

        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(entry.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(entry.getTitle());
        convertView.setSelected(entry.getOption() == selectedOption);
        convertView.setOnClickListener(entry.getOnClick());

        return convertView;
    }
}
