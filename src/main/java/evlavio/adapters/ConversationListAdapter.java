/*
 * Binds conversation messages to list rows, styling manager ("G") messages differently from client
 * messages. Each row has collapsible body text and an attachment button. Tapping the button stores
 * selectedPosition and either opens the attachments dialog or, below Android 11 without
 * READ_EXTERNAL_STORAGE, requests storage permission. The adapter registers itself as the
 * BaseActivity's permissionListener on every getView. The StateListener callback onRefresh2
 * reopens the dialog for the stored position. The dialog turns the conversation's attachments into
 * AttachmentItem rows for an AttachmentListAdapter.
 */
package evlavio.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.AnexoOutput;
import com.rensatec.mobile.pt.evlavio.beans.DetalheConversacoesOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.base.BaseActivity;
import app.base.PrefsStore;

import app.evlavio.ui.ConversationsFragment;

import evlavio.attachments.AttachmentItem;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter implements StateListener {

    /**
     * Null until setConversations or prependConversations supplies a list; appendConversations
     * calls addAll on it, so a list must be set first.
     */
    List<DetalheConversacoesOutput> conversations;
    Activity activity;
    String screenTag;
    Context context;
    /**
     * Index of the last conversation whose attachment button was tapped, kept so the dialog can be
     * reopened after the permission flow.
     */
    int selectedPosition;
	String userToken;

    public ConversationListAdapter(Activity activity, String screenTag, String userToken) {
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.screenTag = screenTag;
		this.userToken = userToken;
    }

    public void appendConversations(List<DetalheConversacoesOutput> conversations) {
        this.conversations.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any host that is not a BaseActivity is ignored, and the adapter then receives no
        // permission callbacks.
        try {
            ((BaseActivity)activity).permissionListener=this;
        } catch (ClassCastException cce) {

        }

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            holder.position=position;
            convertView = inflater.inflate(R.layout.conversation_item, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.conversation_item_container);
            holder.originContainer = (LinearLayout) convertView.findViewById(R.id.conversation_message_info_container);
            holder.titleView = (MyTextView) convertView.findViewById(R.id.conversation_item_title);
            holder.dateView = (MyTextView) convertView.findViewById(R.id.conversation_item_date);
            holder.messageView = (MyTextView) convertView.findViewById(R.id.conversation_item_body);
            holder.expandButton = (ImageButton) convertView.findViewById(R.id.conversation_item_expand_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dateView.setText(DateUtils.formatDateParts(conversations.get(position).getDataMensagem(), true, false));
        // Listeners are reassigned on every bind, so recycled rows act on the conversation now
        // shown.
        holder.expandButton.setOnClickListener(v -> onDownloadClicked(position,v));
        // The attachment button is visible only when the conversation has at least one attachment.
        if(conversations.get(position).getAnexos()!=null&&conversations.get(position).getAnexos().size()>0)
            holder.expandButton.setVisibility(View.VISIBLE);
        else
            holder.expandButton.setVisibility(View.GONE);
        // Origin "G" gives a white row with the origin info visible and the manager's name as the
        // title; any other origin gives the client label on the background colour.
        if(conversations.get(position).getOrigem().equals("G")) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            holder.originContainer.setVisibility(View.VISIBLE);
            holder.titleView.setText(conversations.get(position).getGestor());
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_background));
            holder.originContainer.setVisibility(View.GONE);
            holder.titleView.setText(context.getString(R.string.evlavio_nome_client));
        }
        holder.messageView.setText(conversations.get(position).getMensagem());
        holder.messageView.setOnClickListener(v -> toggleExpanded(holder,position,v));
        // The line limit is restored from the conversation's expanded flag, so expansion follows
        // the data and not the recycled view.
        holder.messageView.setMaxLines(conversations.get(position).isExpanded() ? Integer.MAX_VALUE : 3);
        holder.position=position;

        return convertView;
    }

    /**
     * Inserts each new item at index i, which keeps the new items' order ahead of the old ones:
     * [c, d] plus [a, b] gives [a, b, c, d]. Without an existing list, the given list object is
     * adopted directly.
     */
    public void prependConversations(List<DetalheConversacoesOutput> conversations) {
        if(this.conversations!= null) {
            for(int i = 0; i < conversations.size(); i++) {
                this.conversations.add(i, conversations.get(i));
            }
        } else {
            this.conversations = conversations;
        }

        notifyDataSetChanged();
    }

    public void setConversations(List<DetalheConversacoesOutput> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    /**
     * Toggles the expanded field of a conversation and modifies the views state accordingly.
     * @param holder View holder of the conversation
     */
    private void toggleExpanded(ViewHolder holder, int position, View v) {
        // Decides from the rendered line count. Three or fewer visible lines means expand; more
        // means collapse back to 3. A message of two lines therefore stays marked expanded on
        // every tap.
        if(holder.messageView.getLineCount() <= 3) {
            holder.messageView.setMaxLines(Integer.MAX_VALUE);
            conversations.get(position).setExpanded(true);
        } else {
            holder.messageView.setMaxLines(3);
            conversations.get(position).setExpanded(false);
        }
    }

    private void onDownloadClicked(int position, View v) {
        selectedPosition = position;
        // Android 11 (API level R) and above skips the storage permission check and opens the
        // dialog directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            showAttachmentsDialog(position);
        else if (!PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestStoragePermission(activity);
        } else {
            showAttachmentsDialog(position);
        }
    }

    /**
     * Dismisses the attachments list's dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows a dialog that contains the clicked conversation's attachments.
     */
    private void showAttachmentsDialog(int position) {
		String interactionId = conversations.get(position).getInteractionId();
        List<AttachmentItem> attachments = new ArrayList<>();
        for(AnexoOutput attachment : conversations.get(position).getAnexos()){
            // The icon is chosen from the text after the last dot of the document name; a name
            // without a dot passes the whole name.
            final int iconRes = ConversationsFragment.getFileIconRes(attachment.getNomeDoc().substring(attachment.getNomeDoc().lastIndexOf(".") + 1));
            AttachmentItem item = new AttachmentItem();
            item.setAttachment(attachment);
            item.setPosition(iconRes);
            // Every item gets the conversation's sms-token flag, which AttachmentListAdapter uses
            // to pick the copy download.
            item.setSelected(conversations.get(position).isSmsToken());
            attachments.add(item);
        }


        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_LIST)
        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
        .setTitle(activity.getResources().getString(R.string.evlavio_conversa_downloadfile));
        Dialog dialog = DialogFactory.createDialog(activity, builder);
        dialog.show();
        LinearLayout exit = (LinearLayout) dialog.findViewById(R.id.dialog_general_list_exit_wrapper);
        exit.setOnClickListener(v -> dismissDialog(dialog,v));
        ListView list = (ListView) dialog.findViewById(R.id.list_dialog_view);
        AttachmentListAdapter adapter = new AttachmentListAdapter(activity, screenTag, attachments,userToken,interactionId);
        LinearLayout.LayoutParams lp;
        // With more than five attachments, the list height is fixed at 5.5 rows, so a 100 px row
        // gives 550 px and the half row shows that the list scrolls. Otherwise the list wraps its
        // content.
        if (conversations.get(position).getAnexos().size() > 5) {
            // Inflates a throwaway first row only to measure its height.
            View item = adapter.getView(0, null, list);
            item.measure(0, 0);
            double height = item.getMeasuredHeight() * 5.5;
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        list.setLayoutParams(lp);
        adapter.notifyDataSetChanged();
        // The dialog is passed before the adapter is attached, so that row taps can dismiss it.
        adapter.setDialog(dialog);
        list.setAdapter(adapter);
    }

    /**
     * View holder for the items in the list.
     */
    static class ViewHolder {
        LinearLayout container;
        LinearLayout originContainer;
        MyTextView titleView;
        MyTextView messageView;
        MyTextView dateView;
        ImageButton expandButton;
        int position;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onRefresh2() {
        // Reopens the attachments dialog once storage access was granted
        if(PrefsStore.permissionState == "enabled"){
            // Uses the position stored when the button was tapped, because the permission flow
            // carries no position.
            showAttachmentsDialog(selectedPosition);
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onOpen() {
    }
}
