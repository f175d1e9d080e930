/*
 * Shows ProxyLookupItem rows in a RecyclerView, using one of five holder layouts for each row
 * according to the item's ItemType. getItemViewType gives RecyclerView the type's int,
 * onCreateViewHolder turns that int back into a type to inflate the matching binding, and
 * onBindViewHolder fills the holder and wires its buttons to the ItemActionListener. While
 * binding, holders read item flags such as hidden, expanded, deleteMode and associationCode to
 * decide which views show, and some clicks write deleteMode back onto the item. updateItems
 * replaces the adapter's own copy of the list and lets DiffUtil report what changed, matching rows
 * by unique id.
 */
package app.proxy.lookup;

import app.databinding.ButtonGroupBinding2;
import app.databinding.ButtonRowBinding;
import app.databinding.FooterBinding;
import app.databinding.HeaderBinding2;
import app.databinding.ItemRowBinding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ProxyLookupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    // region ATTRIBUTES
    private List<ProxyLookupItem> items;
    private Context context;
    protected static String tag = "a";


    /**
     * Passed to every holder on bind. The holders' click handlers call it without a null check, so
     * clicks need a non-null listener.
     */
    private ItemActionListener listener = null;
    // endregion

    public interface ItemActionListener {
        /**
         * Called only by the right button of the two-button row (for items whose association code
         * is not "A") and by the second button of the button-group row, with the row's current
         * binding position.
         */
        void onItemTapped(ProxyLookupItem item, int position);
        /**
         * Called by the single action button, the left button of the two-button row, and the first
         * and fourth buttons of the button-group row.
         */
        void onItemDeleteRequested(ProxyLookupItem item);
        /**
         * Called by the close button, by the right button when the association code is "A", and by
         * the third and fifth buttons of the button-group row.
         */
        void onItemActionRequested(ProxyLookupItem item);
    }

    /**
     * Constructor
     * Constructor of class
     *
     * @param items list of items displayed
     */
    public ProxyLookupAdapter(List<ProxyLookupItem> items, Context context, ItemActionListener listener) {
        // Copies the caller's list, so updateItems can clear and refill it without touching the
        // caller's list. A null argument starts the adapter with an empty list, not a null one.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * newItems must not be null, because its size is logged before any diffing. Every item in both
     * lists needs a non-null unique id for areItemsTheSame.
     */
    public void updateItems(final List<ProxyLookupItem> newItems) {
        Log.d(tag,"\nList size before update the adapter: " +newItems.size());
        // The diff is calculated against the old rows still held in items, so that list must stay
        // unchanged until calculateDiff returns.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            // old list size
            @Override
            public int getOldListSize() {
                return items.size();
            }

            // new list size
            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            // same contents
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                // Only pairs already matched by unique id reach this check. A row is redrawn only
                // when this equals call returns false.
                return items.get(oldItemPosition).equals(newItems.get(newItemPosition));
            }

            // same item (by unique id)
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {


                // Identity rests on uniqueId, which every factory fills with a random UUID. Two
                // items created separately with identical fields therefore still count as
                // different rows, giving a remove plus an insert.
                return items.get(oldItemPosition).getUniqueId().equals(newItems.get(newItemPosition).getUniqueId());
            }

        });

        // Change notifications go out while items still holds the old rows. The list is swapped to
        // newItems right after, in the same call, so later binds read the new data.
        diffResult.dispatchUpdatesTo(ProxyLookupAdapter.this);

        items.clear();
        items.addAll(newItems);


        Log.d(tag,"\nList size AFTER update the adapter: " + items.size());
    }

    // region Override methods

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list, such as -1 or items.size(), is logged and reported as TEXT
        // instead of throwing.
        if (position >= 0 && position < items.size()) {
            AppLog.debug("ProxyLookupAdapter", "getItemViewType at " + position + " -> " + items.get(position).getType().toString());
            // This int is what onCreateViewHolder receives. For example, a BUTTONS_VAT item yields
            // 6, and fromValue(6) gives BUTTONS_VAT back.
            return items.get(position).getType().getValue();
        }
        Log.e(tag, "Posição inválida: " + position);
        return ItemType.TEXT.getValue(); // Valor padrão
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes the current list directly, so it must
        // lie within 0 to items.size() - 1.
        ProxyLookupItem item = items.get(position);
        AppLog.debug(tag, "Binding item at " + position + " with viewType: " + item.getType().getValue());


        // Each case must find the holder class that onCreateViewHolder built for the same type.
        // The checked cases throw IllegalStateException when they get a different holder.
        switch (item.getType()) {
            case TEXT:
                ((TextViewHolder) holder).bindText(item);
                break;

            case TEXT_CELLPHONE_BUTTON_SINGLE:
                if (holder instanceof SimpleButtonViewHolder) {
                    // Both single-button types share SimpleButtonViewHolder. The vatMode written
                    // onto the item here is the only thing that tells cellphone (false) apart from
                    // VAT (true).
                    item.setVatMode(false);
                    ((SimpleButtonViewHolder) holder).bindSimpleButtons(item, listener);
                } else {
                    throw new IllegalStateException("Expected SimpleButtonViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            case TEXT_VAT_BUTTON_SINGLE:
                if (holder instanceof SimpleButtonViewHolder) {
                    item.setVatMode(true);
                    ((SimpleButtonViewHolder) holder).bindSimpleButtons(item, listener);
                } else {
                    throw new IllegalStateException("Expected SimpleButtonViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            case TEXT_BUTTON_DOUBLE:
                if (holder instanceof TwoButtonsViewHolder) {
                    ((TwoButtonsViewHolder) holder).bindTwoButtons(item, listener);
                } else {
                    throw new IllegalStateException("Expected TwoButtonsViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            case TEXT_IMAGE_TEXT:
                if (holder instanceof ImageTextViewHolder) {
                    ((ImageTextViewHolder) holder).bindImageText(item, listener);
                } else {
                    throw new IllegalStateException("Expected ImageButtonViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            case BUTTONS_CELLPHONE:
                if (holder instanceof ButtonsViewHolder) {
                    // The button-group types also share one holder, and vatMode is set the same
                    // way: false here, true for BUTTONS_VAT below.
                    item.setVatMode(false);
                    ((ButtonsViewHolder) holder).bindButtons(item, listener);
                } else {
                    throw new IllegalStateException("Expected ImageButtonViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            case BUTTONS_VAT:
                if (holder instanceof ButtonsViewHolder) {
                    item.setVatMode(true);
                    ((ButtonsViewHolder) holder).bindButtons(item, listener);
                } else {
                    throw new IllegalStateException("Expected ImageButtonViewHolder but got " + holder.getClass().getSimpleName());
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown viewType: " + item.getType());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // fromValue throws for an int that no ItemType carries, so only values produced by
        // getItemViewType are expected here.
        ItemType type = ItemType.fromValue(viewType);

        AppLog.debug(tag,"onCreateViewHolder for viewType: " + viewType);
        switch (type) {
            case TEXT:
                return new TextViewHolder(HeaderBinding2.inflate(inflater, parent, false));

            // These two types share a layout but keep separate recycled-holder pools, because
            // RecyclerView pools by view type and their ints differ (1 and 2).
            case TEXT_CELLPHONE_BUTTON_SINGLE:
            case TEXT_VAT_BUTTON_SINGLE:
                return new SimpleButtonViewHolder(ButtonRowBinding.inflate(inflater, parent, false));

            case TEXT_BUTTON_DOUBLE:
                return new TwoButtonsViewHolder(FooterBinding.inflate(inflater, parent, false));

            case TEXT_IMAGE_TEXT:
                return new ImageTextViewHolder(ItemRowBinding.inflate(inflater, parent, false));

            case BUTTONS_CELLPHONE:
            case BUTTONS_VAT:
                // The holder keeps the parent's context so that setButtonVisibility can load the
                // delete and edit label strings.
                return new ButtonsViewHolder(ButtonGroupBinding2.inflate(inflater,parent,false),parent.getContext());

            default:
                throw new IllegalArgumentException("ViewType unknown: " + type);
        }
    }

    // endregion

    // region HOLDER CLASSES

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private final HeaderBinding2 binding;

        public TextViewHolder(HeaderBinding2 binding) {
            super (binding.getRoot());
            this.binding = binding;
        }

        /**
         * A hidden item collapses the whole row with GONE. The else branch restores VISIBLE,
         * because a recycled holder may still carry GONE from an earlier item.
         */
        public void bindText(ProxyLookupItem item) {
            binding.titleText.setText(item.getText());
            binding.subtitleText.setText(item.getSubtitle());

            if (item.isHidden()) {
                binding.rootView.setVisibility(View.GONE);
            } else {
                binding.rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    static class SimpleButtonViewHolder extends RecyclerView.ViewHolder {

        private final ButtonRowBinding binding;

        public SimpleButtonViewHolder(ButtonRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onDeleteClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            // getBindingAdapterPosition returns -1 when the holder no longer maps to an adapter
            // position, for example while its row is being removed. Clicks on such a row are
            // dropped. The other handlers below use the same guard.
            if (getBindingAdapterPosition() != -1) {
                listener.onItemDeleteRequested(item);
            }
        }

        public void bindSimpleButtons(ProxyLookupItem item, ProxyLookupAdapter.ItemActionListener listener) {

            binding.titleView.setText(item.getText());
            binding.subtitleView.setText(item.getSubtitle());
            // The single button label is stored in the item's primaryLabel slot by the
            // single-button factories.
            binding.actionButton.setText(item.getPrimaryLabel());

            // hidden only swaps the dividers: when hidden, the top divider is gone and the bottom
            // one visible; otherwise the reverse. The texts and button stay shown either way.
            if (item.isHidden()) {
                binding.topDivider.setVisibility(View.GONE);
                binding.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                binding.topDivider.setVisibility(View.VISIBLE);
                binding.bottomDivider.setVisibility(View.GONE);}

            // The listener is set again on every bind, so a recycled holder reports the item it is
            // bound to now, not one from an earlier bind.
            binding.actionButton.setOnClickListener(v -> onDeleteClicked(listener,item,v));
        }

    }

    static class TwoButtonsViewHolder extends RecyclerView.ViewHolder {

        private final FooterBinding binding;

        public TwoButtonsViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onPrimaryClicked(ProxyLookupAdapter.ItemActionListener listener,ProxyLookupItem item,View v) {
            if(getBindingAdapterPosition() != -1) {
                listener.onItemDeleteRequested(item);
            }
        }

        /**
         * getAssociationCode must not be null, since equals is called on it. Both branches set
         * deleteMode to true on the item, but the buttons only change on this row's next bind,
         * because no change notification is sent here.
         */
        private void onSecondaryClicked(ProxyLookupItem item,ProxyLookupAdapter.ItemActionListener listener,View v) {
            int position = getBindingAdapterPosition();

            if (position != -1) {


                // With code "A" the row asks for an action. With any other code it reports a tap
                // together with the current position.
                if(item.getAssociationCode().equals("A")) {

                    item.setDeleteMode(true);

                    listener.onItemActionRequested(item);
                }
                else
                {
                    item.setDeleteMode(true);
                    listener.onItemTapped(item,position);
                }

            }
        }

        private void onTertiaryClicked(ProxyLookupAdapter.ItemActionListener listener,ProxyLookupItem item,View v) {
            if(getBindingAdapterPosition() != -1) {
                listener.onItemActionRequested(item);
            }
        }

        public void bindTwoButtons(ProxyLookupItem item, ProxyLookupAdapter.ItemActionListener listener) {
            binding.titleText.setText(item.getText());
            binding.subtitleText.setText(item.getSubtitle());
            binding.leftButton.setText(item.getPrimaryLabel());
            binding.rightButton.setText(item.getSecondaryLabel());
            // The close button shows the same secondaryLabel text as the right button.
            binding.closeButton.setText(item.getSecondaryLabel());

            // Only an "A" item in delete mode swaps the left and right buttons for the close
            // button. A non-"A" item in delete mode still shows left and right. associationCode
            // must not be null here, since equals runs before isDeleteMode.
            if (item.getAssociationCode().equals("A") && item.isDeleteMode()) {
                binding.leftButton.setVisibility(View.GONE);
                binding.rightButton.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.VISIBLE);

            } else {
                binding.leftButton.setVisibility(View.VISIBLE);
                binding.rightButton.setVisibility(View.VISIBLE);
                binding.closeButton.setVisibility(View.GONE);
            }

            // The three buttons map as follows: left requests deletion, right runs
            // onSecondaryClicked, close requests an action.
            binding.leftButton.setOnClickListener(v -> onPrimaryClicked(listener,item,v));
            binding.rightButton.setOnClickListener(v -> onSecondaryClicked(item,listener,v));
            binding.closeButton.setOnClickListener(v -> onTertiaryClicked(listener,item,v));

        }

    }

    static class ImageTextViewHolder extends RecyclerView.ViewHolder {
        private final ItemRowBinding binding;

        public ImageTextViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * This row sets no click listeners, so it never calls the ItemActionListener.
         */
        public void bindImageText(ProxyLookupItem item, ProxyLookupAdapter.ItemActionListener listener) {
            binding.titleView.setText(item.getText());
            binding.subtitleView.setText(item.getSubtitle());
            // Uses the resource id stored by createTextImageText. The other factories store 0.
            binding.iconView.setImageResource(item.getImageResId());
            binding.valueView.setText(item.getFooter());

            // hidden removes only the divider; the texts, icon and value stay visible.
            if (item.isHidden()) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }

        }


    }

    static class ButtonsViewHolder extends RecyclerView.ViewHolder {
        private final ButtonGroupBinding2 binding;
        private final Context context;

        public ButtonsViewHolder(ButtonGroupBinding2 binding, Context context) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = context;
        }

        private void onFirstButtonClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            if(getBindingAdapterPosition() != -1) {
                listener.onItemDeleteRequested(item);
            }
        }

        /**
         * This is the only button in the group that passes the row position, read at click time,
         * to the listener.
         */
        private void onSecondButtonClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            int position = getBindingAdapterPosition();
            if(position != -1) {
                listener.onItemTapped(item,position);
            }
        }
        private void onThirdButtonClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            if(getBindingAdapterPosition() != -1) {
                listener.onItemActionRequested(item);
            }
        }

        private void onFourthButtonClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            if(getBindingAdapterPosition() != -1) {

                    listener.onItemDeleteRequested(item);


            }
        }

        private void onFifthButtonClicked(ProxyLookupAdapter.ItemActionListener listener, ProxyLookupItem item, View v) {
            if(getBindingAdapterPosition() != -1) {

                listener.onItemActionRequested(item);


            }
        }

        public void bindButtons(ProxyLookupItem item, ProxyLookupAdapter.ItemActionListener listener) {

            binding.firstButton.setText(item.getPrimaryLabel());
            binding.secondButton.setText(item.getSecondaryLabel());
            // The third and fourth buttons both get getSecondaryLabelAlias, which returns
            // secondaryLabel. setButtonVisibility later overwrites the fourth button's text in
            // every bind.
            binding.thirdButton.setText(item.getSecondaryLabelAlias());
            binding.fourthButton.setText(item.getSecondaryLabelAlias());
            binding.fifthButton.setText(item.getButtonLabel());


            // Both branches leave the third, fourth and fifth buttons GONE. The expanded branch
            // does not touch the first and second buttons' visibility, but the delete-mode step
            // below sets it on every bind anyway.
            if (item.isExpanded()) {

                binding.firstButton.setText(item.getPrimaryLabel());
                binding.secondButton.setText(item.getSecondaryLabel());
                binding.thirdButton.setVisibility(View.GONE);
                binding.fourthButton.setVisibility(View.GONE);
                binding.fifthButton.setVisibility(View.GONE);
                } else {
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.thirdButton.setVisibility(View.GONE);
                binding.fourthButton.setVisibility(View.GONE);
                binding.fifthButton.setVisibility(View.GONE);
            }


            // associationCode is read only when deleteMode is true, so it may be null otherwise.
            // Both delete-mode branches give the same result and differ only in the log line. With
            // deleteMode false, the first and second buttons are VISIBLE and the fourth and fifth
            // GONE. With deleteMode true, the first and second are GONE and the fourth and fifth
            // VISIBLE with the delete and edit labels. The third button stays GONE in every case.
            if (item.isDeleteMode() && !item.getAssociationCode().equals("A")) {
                AppLog.debug(tag,"SPIN ADAPTER DELETE MODE , ASSOCIATION CODE != A");
              setButtonVisibility(View.GONE, View.VISIBLE);

            } else if (item.isDeleteMode() && item.getAssociationCode().equals("A")) {
                setButtonVisibility(View.GONE, View.VISIBLE);
                AppLog.debug(tag,"SPIN ADAPTER DELETE MODE , ASSOCIATION CODE == A");
            } else
            {
                setButtonVisibility(View.VISIBLE, View.GONE);
            }

            // selectable enables or disables all five buttons together, hidden ones included.
            binding.firstButton.setEnabled(item.isSelectable());
            binding.secondButton.setEnabled(item.isSelectable());
            binding.thirdButton.setEnabled(item.isSelectable());
            binding.fourthButton.setEnabled(item.isSelectable());
            binding.fifthButton.setEnabled(item.isSelectable());

            // hidden affects only the divider here, not the buttons.
            binding.divider.setVisibility(item.isHidden() ? View.GONE : View.VISIBLE);

            // The five buttons map as follows: first and fourth request deletion, second reports a
            // tap with its position, third and fifth request an action.
            binding.firstButton.setOnClickListener(v -> onFirstButtonClicked(listener,item,v));
            binding.secondButton.setOnClickListener(v -> onSecondButtonClicked(listener,item,v));
            binding.thirdButton.setOnClickListener(v -> onThirdButtonClicked(listener,item,v));
            binding.fourthButton.setOnClickListener(v -> onFourthButtonClicked(listener,item,v));
            binding.fifthButton.setOnClickListener(v -> onFifthButtonClicked(listener,item,v));

            Log.d("Bind","isDeleteMode: " + item.isDeleteMode() + ", position: " + getBindingAdapterPosition());

        }

        /**
         * primaryVisibility goes to the first and second buttons and secondaryVisibility to the
         * fourth and fifth. The third button is left as it is.
         */
        public void setButtonVisibility(int primaryVisibility, int secondaryVisibility) {
            binding.firstButton.setVisibility(primaryVisibility);
            binding.secondButton.setVisibility(primaryVisibility);
            binding.fourthButton.setVisibility(secondaryVisibility);
            binding.fifthButton.setVisibility(secondaryVisibility);
            // Always replaces the fourth and fifth buttons' texts with the string resources,
            // whichever visibility is passed, so the item labels set at the top of bindButtons
            // never show on those two.
            binding.fourthButton.setText(context.getText(R.string.delete_label));
            binding.fifthButton.setText(context.getText(R.string.edit_label));
        }
    }

    // endregion

    public int indexOf(ProxyLookupItem itemToFind) {
        // Linear search using equals that returns the first matching index, or -1 for a null
        // argument or when nothing matches.
        if (itemToFind == null) return -1;
        Log.d(tag,"POSITION OF THE ITEM -1");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(itemToFind)) {
                Log.d(tag,"POSITION OF THE ITEM " + i);
                return i;
            }
        }
        return -1;
    }
}
