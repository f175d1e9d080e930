/*
 * Full-height list item that shows either a loading indicator or, on failure, an error icon and
 * message. The constructor fills the icon and text only for FAIL. bindView stretches the item over
 * the space left in the ListView, removes the list's dividers, and toggles views according to the
 * state.
 */
package app.movement;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageRow extends BaseListItem{
    private LoadState state;

    /**
     * -1 means no icon; bindView then skips setImageResource and leaves the icon's visibility
     * unchanged.
     */
    protected int iconResId = -1;
    protected String message;

    public MessageRow(LoadState state,final Fragment fragment){
        this.state = state;
        if (state == LoadState.FAIL){
            iconResId = R.drawable.icon_busqueda_error;
            message = fragment.getString(R.string.generic_empty_error);
        }
    }

    @Override
    public ItemType getItemType() {
        return ItemType.QUIERO_GENERAL_MESSAGE;
    }

    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, BaseAdapter adapter, Fragment fragment) {
        ViewGroup.LayoutParams l = rootView.getLayoutParams();
        ListView lv = (ListView) list;

        // Fill the height left over by the other visible children of the list
        int height = lv.getHeight();
        // Example: a 1000 px list with visible children of 200 px and 300 px leaves 500 px. The
        // loop sums every current child, which can include this item's own view while it is being
        // rebound.
        for(int i = 0;i<lv.getChildCount();i++){
            View v = lv.getChildAt(i);
            height -= v.getHeight();
        }

        int offset = (int)fragment.getResources().getDimension(R.dimen.generic_margin_textinput2);

        // The textinput2 margin is subtracted unless the app reports a full-height layout. For
        // example, 500 px with a 40 px offset gives 460 px.
        if(MyApp.getInstance().isFullHeightLayout()) {
            l.height = height;
        }else {
            l.height = height - offset;
        }


        rootView.setLayoutParams(l);
        // This clears dividers on the whole list, replacing any divider set by BaseListRow binds.
        lv.setDivider(null);
        lv.setDividerHeight(0);

        // Only FAIL and LOADING are handled. Any other state leaves the holder's views as they
        // were.
        switch (state){
            case FAIL:
                holder.loadingView.setVisibility(View.GONE);

                if (iconResId != -1) {
                    holder.icon.setImageResource(iconResId);
                    holder.icon.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(message)) {
                    holder.titleText.setText(message);
                    holder.titleText.setVisibility(View.VISIBLE);
                }

                break;
            case LOADING:
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                break;
        }
    }
}
