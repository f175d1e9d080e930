/*
 * Feeds a ListView with detail rows. getView inflates a layout chosen by each row's type, stores
 * the views it finds in a DetailViewHolder, and hands both to the row's own bindViews. Each
 * inflated view carries two tags, its row type and its holder, which decide whether it can be
 * reused for a later position. setItems swaps the whole list and refreshes the view.
 */
package app.ui.adapter;

import app.detail.rows.DetailRow;
import app.detail.rows.DetailViewHolder;

import app.ui.fragments.BaseListFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter will show the arrays with information based in their
 * position type, it will help us to create different views
 * depending on the position and their concrete type
 */
public class DetailAdapter extends BaseAdapter {

	/**
	 * Built from whatever fragment.getActivity() returns at construction.
	 */
	private final LayoutInflater inflater;

	/**
	 * Replaced, not copied, by setItems, so the caller's list is the one shown.
	 */
	private List<DetailRow> items;

    private final String logTag = DetailAdapter.class.getSimpleName();

    private Fragment fragment;

	public DetailAdapter(BaseListFragment fragment) {
		inflater = LayoutInflater.from(fragment.getActivity());

		items = new ArrayList<>();

		this.fragment = fragment;
	}

	@Override
	public DetailRow getItem(int position) {

		// Positions past the end give null instead of throwing.
		return items.size() > position ? items.get(position) : null;
	}

	public void setItems(List<DetailRow> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		DetailViewHolder viewHolder;
		DetailRow detail = getItem(position);

		// A recycled view is only reused when its stored row type is the same enum constant as
		// this row's and it carries a holder. Otherwise a new layout is inflated for the type.
		if (convertView == null || convertView.getTag(R.id.key_view_holder_detail) != detail.getRowType() || convertView.getTag() == null) {

			viewHolder = new DetailViewHolder();

			// Each type inflates its own layout and fills only the holder fields that layout has;
			// the others stay null.
			switch (detail.getRowType()) {
				case DETAIL_ENTRY_HEADER:
					convertView = inflater.inflate(R.layout.list_item_detail_header, container, false);
					viewHolder.titleView = convertView.findViewById(R.id.details_fund_header_name);
					break;

				case DETAIL_ENTRY_CHILD:
					convertView = inflater.inflate(R.layout.list_item_detail, container, false);
					viewHolder.titleView = convertView.findViewById(R.id.detail_item_header);
					viewHolder.valueView = convertView.findViewById(R.id.detail_item_value);
					break;

				case DETAIL_ENTRY_CHILD_ACCOUNT:
					convertView = inflater.inflate(R.layout.list_item_detail_account, container, false);
					viewHolder.titleView = convertView.findViewById(R.id.detail_item_header);
					viewHolder.valueView = convertView.findViewById(R.id.detail_item_value);
					break;

				case DETAIL_ENTRY_CHILD_TITULARES:
					convertView = inflater.inflate(R.layout.list_item_detail_titulares, container, false);
					viewHolder.titleView = convertView.findViewById(R.id.details_title_header);
					viewHolder.valueView = convertView.findViewById(R.id.details_title_value);
					break;

				case DETAIL_ENTRY_GENERAL_MESSAGE:
					convertView = inflater.inflate(R.layout.operation_load_error, container, false);
					viewHolder.progressView = convertView.findViewById(R.id.progress);
					viewHolder.iconView = convertView.findViewById(R.id.error_image);
					viewHolder.titleView = convertView.findViewById(R.id.error_text);
					break;

				case DETAIL_ENTRY_CHILD_WITH_ACTION:
					convertView = inflater.inflate(R.layout.list_item_detail_with_action, container, false);
					viewHolder.titleView = convertView.findViewById(R.id.detail_item_header);
					viewHolder.valueView = convertView.findViewById(R.id.detail_item_value);
					viewHolder.iconView = convertView.findViewById(R.id.detail_item_logo);
					break;
				// The send rows fill no holder fields and set their text and icon here, once per
				// inflation.
				case DETAIL_ENTRY_SEND_EMAIL:
					convertView = inflater.inflate(R.layout.list_item_detail_send, container, false);
					TextView textViewSend = convertView.findViewById(R.id.detail_item_send_content);
					if(null != textViewSend) {
						textViewSend.setText(convertView.getContext().getString(R.string.sendMail));
					}
					break;
				case DETAIL_ENTRY_SEND_SMS:
					convertView = inflater.inflate(R.layout.list_item_detail_send, container, false);
					ImageView imageView = convertView.findViewById(R.id.detail_item_send_icon);
					if(null != imageView) {
						imageView.setImageResource(R.drawable.ic_sms);
					}
					TextView textView = convertView.findViewById(R.id.detail_item_send_content);
					if(null != textView) {
						textView.setText(convertView.getContext().getString(R.string.sendSMS));
					}
					break;
				// Unknown rows get a blank View without tags, so it is never reused and bindViews
				// is not called for it.
				case DETAIL_ENTRY_UNKNOWN:
					AppLog.debug(logTag, "Unexpected detail type!");
					return new View(container.getContext());
				default:
					break;
			}

			// Stores the type for the reuse check above. The holder goes in the untagged slot that
			// is read on reuse.
			convertView.setTag(R.id.key_view_holder_detail, detail.getRowType());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}

		// Runs for new and reused views alike, so each row must reset every view it uses.
		detail.bindViews(viewHolder, convertView, container, this, fragment);

		convertView.setSoundEffectsEnabled(false);

		return convertView;
	}
}
