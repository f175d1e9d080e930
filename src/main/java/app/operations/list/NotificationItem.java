/*
 * Builds a notification row. The constructor pulls sender, formatted date and headline out of the
 * notification's data list, takes the title from its description, and builds the name from its
 * first field. bindViews fills either the primary or the secondary title pair depending on the
 * read flag, and shows the card container only for unread items. onClick opens the detail fragment
 * with the stored notification.
 */
package app.operations.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.FragmentNavigator;
import app.notifications.NotificationDetailFragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.notifications.beans.DetalheNotificacaoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

public class NotificationItem extends DetailOperationItem {

    private String sender;
    private String date;
    private String title2;

    private DetalheNotificacaoOutput notification;

    public NotificationItem(Fragment fragment, DetalheNotificacaoOutput notification) {
        super(fragment);

        if (notification != null) {
            this.notification = notification;

            // Sender is index 2 and headline index 0, so with fewer than three entries sender,
            // date and headline all stay null; getMonthNameUpper receives the whole list.
            if (notification.getData().size() > 2) {
                sender = notification.getData().get(2);
                date = DateUtils.getMonthNameUpper(notification.getData());
                title2 = notification.getData().get(0);
            }

            // A null or empty description becomes "", so title is never null once a notification
            // is given.
            title = !TextUtils.isEmpty(notification.getDescricao()) ? notification.getDescricao() : "";

            if (notification.getListaCampos() != null && notification.getListaCampos().size() > 0) {
                // Joins the first field's code and description with a colon, e.g. code "A1" and
                // description "Valor" give "A1:Valor".
                name = ((CodigoDescricao) notification.getListaCampos()
                        .get(0)).getCodigo() + ":" + ((CodigoDescricao) notification
                        .getListaCampos().get(0)).getDescricao();
            }
        }
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_CHILD_HIGHLIGHTER;
    }

    @Override
    public void onClick(FragmentActivity activity) {

        FragmentNavigator.showFragment(activity, NotificationDetailFragment.newInstance(notification));
    }

    @Override
    public void bindViews(OperationViewHolder holder, View view, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(holder, view, parent, adapter, fragment);

        holder.sender.setText(sender);
        holder.date.setText(date);
        // headline is absent from some layouts, so it is only filled when present.
        if(holder.headline!= null) {
            holder.headline.setText(title2);
        }
        // "N" marks an unread notification
        if (notification.getIndLeitura().equals("N")) {
            holder.primaryTitle.setText(title);
            holder.primaryDescription.setText(name);

            // Both pairs get their visibility set on every bind, so a holder that last showed the
            // other read state still ends up with only one pair visible.
            holder.secondaryTitle.setVisibility(View.GONE);
            holder.secondaryDescription.setVisibility(View.GONE);

            holder.primaryTitle.setVisibility(View.VISIBLE);
            holder.primaryDescription.setVisibility(View.VISIBLE);
        } else {
            holder.secondaryTitle.setText(title);
            holder.secondaryDescription.setText(name);

            holder.secondaryTitle.setVisibility(View.VISIBLE);
            holder.secondaryDescription.setVisibility(View.VISIBLE);

            holder.primaryTitle.setVisibility(View.GONE);
            holder.primaryDescription.setVisibility(View.GONE);
        }

        holder.divider.setVisibility(View.VISIBLE);

        // The card container is looked up in the row view rather than the holder; layouts without
        // it skip this step.
        View CardView = view.findViewById(R.id.item_main_container_card_view);
        if (CardView != null) {
            if (notification.getIndLeitura().equals("N")) {
                CardView.setVisibility(View.VISIBLE);
            } else {
                CardView.setVisibility(View.GONE);
            }
        }
    }
}
