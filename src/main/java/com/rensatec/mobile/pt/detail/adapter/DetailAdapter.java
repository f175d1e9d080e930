/*
 * Supplies the rows of a ListView from a list of DetailEntry objects, choosing one of several row
 * layouts by each entry's type. getView either reuses a recycled row whose stored type matches the
 * entry or inflates a new one, caching its child views in an EntryViewHolder kept as the view's
 * tag. In both cases the entry itself fills the row through bindView, which also receives the
 * adapter and the hosting fragment. setItems replaces the whole list and asks the ListView to
 * redraw.
 */
package com.rensatec.mobile.pt.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.detail.entry.DetailEntry;
import com.rensatec.mobile.pt.detail.entry.EntryViewHolder;
import com.rensatec.mobile.pt.detail.fragment.DetailFragment;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Adapter da ListView usada nos fragments de DetailFragment {@link DetailFragment}. <br/>
 */
public class DetailAdapter extends BaseAdapter {

    /**
     * Log tag used when an entry of unknown type reaches getView.
     */
    private final String tag = DetailAdapter.class.getSimpleName();
    /**
     * Built once from the fragment's host context and reused to inflate every row.
     */
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 until setItems is called; afterwards it is the exact list
     * reference the caller passed.
     */
    private List<DetailEntry> items;
    /**
     * Handed to every entry's bindView call.
     */
    private Fragment fragment;

    public DetailAdapter(DetailFragment fragment) {
        inflater = LayoutInflater.from(fragment.getHostContext());
        items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public DetailEntry getItem(int pos) {
        // Positions at or past the end yield null instead of throwing.
        return items.size() > pos ? items.get(pos) : null;
    }

    public void setItems(List<DetailEntry> newItems) {
        // The list must not be null, because getCount calls size on it during the refresh below.
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder vHolder;
        DetailEntry item = getItem(position);

        // Reuse the recycled view only when it was inflated for the same entry type
        if (convertView != null && convertView.getTag(R.id.tag_detail_adapter_id) == item.getType()
                && convertView.getTag() != null) {
            // The type check compares the enum constant stored under the adapter's own tag key
            // when the view was inflated, so a view from another layout is never rebound with the
            // wrong holder.
            vHolder = (EntryViewHolder) convertView.getTag();
        } else {
            vHolder = new EntryViewHolder();

            // Each case inflates its own layout and fills only the holder fields that layout
            // provides; the others stay unassigned.
            switch (item.getType()) {
                case DETAIL_ENTRY_CHILD:
                    convertView = inflater.inflate(
                            R.layout.layout_detalhe_caracteristicas_row,
                            parent, false);
                    vHolder.title = (TextView) convertView.findViewById(R.id.row_label);
                    vHolder.value = (MyTextView) convertView.findViewById(R.id.row_value);
                    break;
                case DETAIL_ENTRY_CHILD_WITH_ACTION:
                    convertView = inflater.inflate(
                            R.layout.layout_detalhe_caracteristicas_with_action_row,
                            parent, false);
                    vHolder.title = (TextView) convertView.findViewById(R.id.row_label);
                    vHolder.value = (MyTextView) convertView.findViewById(R.id.row_value);
                    vHolder.icon = (ImageView) convertView.findViewById(R.id.row_imageView);
                    break;
                case DETAIL_ENTRY_CHILD_ACCOUNT:
                    convertView = inflater.inflate(
                            R.layout.layout_detalhe_caracteristicas_account_row,
                            parent, false);
                    vHolder.title = (TextView) convertView.findViewById(R.id.row_label);
                    vHolder.value = (MyTextView) convertView.findViewById(R.id.row_value);
                    break;
                case DETAIL_ENTRY_CHILD_TITULARES:
                    convertView = inflater.inflate(R.layout.layout_detalhe_conta_titular_row, parent,
                            false);
                    vHolder.title = (TextView) convertView.findViewById(R.id.row_titular_name);
                    vHolder.value = (MyTextView) convertView.findViewById(R.id.row_titular_title);
                    break;

                // The SMS and email cases share one layout and differ only in icon and label text;
                // they set these views directly and leave the holder empty.
                case DETAIL_ENTRY_SEND_SMS:
                    convertView = inflater.inflate(R.layout.layout_detalhe_conta_enviar_informacao,
                            parent, false);
                    ImageView sendSmsIcon = (ImageView) convertView.findViewById(R.id.detalhe_conta_enviar_informacao_image);

                    // Missing views are skipped, so a layout variant without the icon or label
                    // still produces a row.
                    if (sendSmsIcon != null){
                        sendSmsIcon.setImageResource(R.drawable.ic_bm4_enviar_dados_sms);
                    }

                    MyTextView sendSmsLabel = (MyTextView) convertView.findViewById(R.id.detalhe_conta_enviar_informacao_label);

                    if(sendSmsLabel != null)
                        sendSmsLabel.setText(convertView.getContext().getString(R.string.detalhe_conta_enviar_detalhe_dialog_sms_label));

                    break;

                case DETAIL_ENTRY_SEND_EMAIL:
                    convertView = inflater.inflate(R.layout.layout_detalhe_conta_enviar_informacao,
                            parent, false);
                    MyTextView sendEmailLabel = (MyTextView) convertView.findViewById(R.id.detalhe_conta_enviar_informacao_label);
                    if(sendEmailLabel != null)
                        sendEmailLabel.setText(convertView.getContext().getString(R.string.detalhe_conta_enviar_detalhe_dialog_email_label));

                    break;

                case DETAIL_ENTRY_GENERAL_MESSAGE:
                    convertView = inflater.inflate(
                            R.layout.layout_general_message_row,
                            parent, false);
                    // The general message row keeps a progress bar, an icon and a single label for
                    // bindView to toggle.
                    vHolder.progress = (ProgressBar) convertView.findViewById(R.id.loadingProgressBar);
                    vHolder.icon = (ImageView) convertView.findViewById(R.id.screenImage);
                    vHolder.title = (TextView) convertView.findViewById(R.id.label_one);
                    break;

                case DETAIL_ENTRY_HEADER:
                    convertView = inflater.inflate(R.layout.layout_detalhe_subheader, parent,
                            false);
                    vHolder.title = (TextView) convertView.findViewById(R.id.subheader_description);
                    break;

                case DETAIL_ENTRY_UNKNOWN:

                    // An unknown type produces no view at all: tagging and binding are skipped and
                    // null is returned.
                    AppLogger.debug(tag, "Unexpected detail type!");
                    return null;
            }

            // The type goes under a separate key so that the holder can occupy the default tag
            // that the reuse check reads.
            convertView.setTag(R.id.tag_detail_adapter_id, item.getType());
            convertView.setTag(vHolder);
        }

        // Filling the row is left to the entry, for reused and new views alike, so stale content
        // from a recycled row is overwritten here.
        item.bindView(vHolder, convertView, parent, DetailAdapter.this, fragment);
        // Turned off on every returned row so that touching it plays no system click sound.
        convertView.setSoundEffectsEnabled(false);

        return convertView;
    }

}
