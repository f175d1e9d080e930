/*
 * Turns one saved contact page entry into a list row. The constructor builds ready-made label
 * strings from the contact's fields, bindViews shows them in the contact layout's views, and a
 * click starts the contact service screen for a result. All text is built once in the constructor,
 * so later changes to the contact object do not reach the row.
 */
package app.operations.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.IntentFactory;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoPageOutput;

public class ContactOperationItem extends OperationItem {
    private String alias;
    private String entity;
    private String reference;
    private String service;

    private ContactoPageOutput contact;

    /**
     * The contact must not be null, since its alias is read before any check.
     */
    public ContactOperationItem(Fragment fragment, ContactoPageOutput contact) {

        this.contact = contact;

        alias = contact.getAlias();

        entity = "";
        reference = "";

        // Each part is only added when its field is non-empty. The entity text is the entity
        // label, a colon, the value and a trailing space; the reference text has no trailing
        // space.
        if (!TextUtils.isEmpty(this.contact.getEntidade())) {
            entity += fragment.getString(R.string.lblEntidade) + ":" + this.contact.getEntidade() +
                    " ";
        }
        if (!TextUtils.isEmpty(this.contact.getReferencia())) {
            reference += fragment.getString(R.string.lblReferencia) + ":" + this.contact.getReferencia();
        }

        // A service type of PAGSER, in any case, gets a fixed resource label, and other types use
        // the contact's description. service stays null when the type or the description is empty,
        // and bindViews still makes that view visible with no text.
        if (!TextUtils.isEmpty(this.contact.getTipoServico())) {
            if (this.contact.getTipoServico().equalsIgnoreCase("PAGSER")) {
                service = fragment.getString(R.string.lblTipoServicoPlural) + ": " +
                        fragment.getString(R.string.pagSerContactType);
            } else {
                if (!TextUtils.isEmpty(this.contact.getDescritivo())) {
                    service = fragment.getString(R.string.lblTipoServicoPlural) + ": " + this
                            .contact.getDescritivo();
                }
            }
        }
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_CHILD_CONTACT;
    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(viewHolder, view, container, adapter, fragment);

        showText(viewHolder.titleView, alias);
        showText(viewHolder.nameView, entity);
        showText(viewHolder.referenceView, reference);
        showText(viewHolder.serviceView, service);
    }

    @Override
    public void onClick(FragmentActivity activity) {

        // The result comes back to the activity's onActivityResult with request code 1034.
        activity.startActivityForResult(IntentFactory.createServiceContactIntent(activity, contact),
                1034);
    }
}
