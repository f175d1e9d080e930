/*
 * Builds one list row from a saved contact, a transfer, a fund subscription or a card top-up. Each
 * constructor copies what the row shows into shared fields and sets a DetailType. bindViews shows
 * only the fields that are non-null, and onClick uses the DetailType to choose which screen to
 * open. The fields are protected so subclasses such as ConsentOperationItem can fill them and
 * reuse bindViews. A data constructor given null leaves every display field null, so the row binds
 * empty.
 */
package app.operations.list;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.PrefsStore;
import app.fund.ui.FundDetailFragment;
import app.navigation.IntentFactory;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosOutput;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.FundStateFormatter;
import com.rensatec.mobile.pt.util.ScheduleType;

import java.util.List;

public class DetailOperationItem extends OperationItem {
    /**
     * Selects the onClick branch; each constructor sets one value.
     */
    private enum DetailType {
        TRANSFER_DETAIL,
        SUBSCRIPTION_DETAIL,
        SAVED_CONTACT,
        SAVED_SERVICE,
        RECHARGE_DETAIL
    }

    public DetailType type;

    protected String title;
    protected String name;
    protected String alias;
    protected List<String> dates;
    protected boolean recurring;
    protected Valor amount;
    protected String periodicity;
    public DetalheTransferOutput transfer;
    /**
     * True only for a transfer whose type code is "IP". It makes bindViews show "Imediata" instead
     * of the periodicity and keeps onClick from opening the transfer editor.
     */
    boolean immediate = Boolean.FALSE;

    private InfoFundosInicialOutput fundsInfo;
    private DetalheSubscreverOutput subscription;
    private ContactosOutput contacts;
    private RecarregamentoOutput recharge;

    /**
     * Used by subclasses that fill the fields themselves. The fragment is ignored, and the type is
     * SAVED_CONTACT with no contact stored.
     */
    public DetailOperationItem(Fragment fragment) {
        type = DetailType.SAVED_CONTACT;
    }

    public DetailOperationItem(Fragment fragment, ContactosOutput contact) {
        if (contact != null) {
            title = contact.getAliasContacto();
            name = contact.getNomeContacto();
            dates = null;
            recurring = false;

            this.contacts = contact;
        }

        type = DetailType.SAVED_CONTACT;
    }

    public DetailOperationItem(Fragment fragment, DetalheTransferOutput transfer) {
        if (transfer != null) {
            // The beneficiary name is preferred; an empty or null name falls back to the transfer
            // description.
            title = TextUtils.isEmpty(transfer.getNomeBeneficiario()) ? transfer.getDescricao() : transfer.getNomeBeneficiario();
            name = fragment.getResources().getString(R.string.lblTitulares) + " " + transfer.getBeneficiaryNumber(Boolean.FALSE);
            dates = transfer.getDataExecucao();
            recurring = false;
            amount = transfer.getValor();
            immediate = ((transfer.getTipoTransfer() != null) && (transfer.getTipoTransfer().equals("IP")));

            // A transfer with a period takes the short label for its period code, and one without
            // gets the scheduled short label.
            if (transfer.getPeriodo() != null) {
                periodicity = ScheduleType.fromAnyCode(transfer.getPeriodo().getPeriodicidadeTipo()).getShortLabel(fragment.requireActivity());
            } else {
                periodicity = ScheduleType.SCHEDULE_TYPE_SCHEDULED.getShortLabel(fragment.requireActivity());
            }
        }

        this.transfer = transfer;
        type = DetailType.TRANSFER_DETAIL;
    }

    public DetailOperationItem(Fragment fragment, InfoFundosInicialOutput fundsInfo, DetalheSubscreverOutput subscription) {
        if (subscription != null) {
            title = subscription.getFundoDesc();
            // The state is only formatted when present; otherwise name stays null and the name
            // view stays hidden.
            name = subscription.getEstado() != null ?
                    FundStateFormatter.format(subscription.getEstado()) : null;
            dates = subscription.getDataProxSubsc();
            // Setting recurring makes bindViews also show dates.get(0) in the recurring view.
            recurring = true;
            amount = subscription.getValor();

            // Code "SP", in any case, takes its description from the periodicity object, and any
            // other code uses the periodic entry's own description. With no periodic entry the row
            // gets the scheduled long label, unlike the short labels used for transfers and
            // top-ups.
            if (subscription.getPeriodico() != null) {
                if (subscription.getPeriodico().getCodigo().equalsIgnoreCase("SP")) {
                    periodicity = subscription.getPeriodicidade().getPeriodicidadeDesc();
                } else {
                    periodicity = subscription.getPeriodico().getDescricao();
                }
            } else {
                periodicity = ScheduleType.SCHEDULE_TYPE_SCHEDULED.getLongLabel(fragment.requireActivity());
            }
        }

        this.fundsInfo = fundsInfo;
        this.subscription = subscription;
        type = DetailType.SUBSCRIPTION_DETAIL;
    }

    public DetailOperationItem(Fragment fragment, RecarregamentoOutput recharge) {
        if (recharge != null) {

            // Masks the card number to its last four characters, so "1234567890123456" becomes
            // "****3456". The number must have at least four characters, or substring throws.
            String cardNumber = "****" + recharge.getNumeroCartao().substring(
                    recharge.getNumeroCartao().length() - 4, recharge.getNumeroCartao().length());
            // No name is set, so the name view stays hidden for top-ups.
            title = fragment.getResources().getString(R.string.crdPayment) + " " + cardNumber;
            // A one-off top-up comes without a period and takes the scheduled label.
            periodicity = ScheduleType.fromAnyCode(recharge.getPeriodo() != null ? recharge.getPeriodo().getPeriodicidadeTipo() : null).getShortLabel(fragment.requireActivity());
            dates = recharge.getDataExecucao();
            recurring = false;
            amount = recharge.getValor();
        }

        this.recharge = recharge;
        type = DetailType.RECHARGE_DETAIL;
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_CHILD;
    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        // The parent hides the title, alias, name and reference views first, so each one below
        // reappears only when its field is set.
        super.bindViews(viewHolder, view, container, adapter, fragment);

        if (title != null) {
            showText(viewHolder.titleView, title);
        }

        if (alias != null) {
            showText(viewHolder.aliasView, alias);
        }

        if (alias != null) {
            showText(viewHolder.aliasView, alias);
        }

        // With no title, the name view is moved to the top of its parent and centred vertically so
        // it takes the title's place.
        if (name != null) {
            RelativeLayout.LayoutParams pam = (RelativeLayout.LayoutParams) viewHolder.nameView.getLayoutParams();
            if (TextUtils.isEmpty(title)) {
                pam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                viewHolder.nameView.setGravity(Gravity.CENTER_VERTICAL);
                viewHolder.nameView.setLayoutParams(pam);
            }
            showText(viewHolder.nameView, name);
        }

        // The list needs at least three entries: index 2 fills the day, and the whole list is
        // passed in for the month name.
        if (dates != null) {
            showText(viewHolder.dayView, dates.get(2));
            showText(viewHolder.monthView, DateUtils.getMonthNameUpper(dates));

            if (recurring) {
                showText(viewHolder.recurringView, dates.get(0));
            }
        }

        if (amount != null) {
            // Amount and currency code are formatted together into one text with its unit.
            showText(viewHolder.amountView, AppUtils.formatAmountWithUnit(amount.getAmount(), amount.getCurrencyCode()));
        }

        if (periodicity != null) {
            if (immediate) {
                showText(viewHolder.periodicityView, "Imediata");
            } else {
                showText(viewHolder.periodicityView, periodicity);
            }
        }
    }

    @Override
    public void onClick(FragmentActivity activity) {
        // A null type or activity does nothing. SAVED_SERVICE has no branch and also does nothing.
        if (type != null && activity != null) {
            switch (type) {
                case TRANSFER_DETAIL:
                    // Immediate transfers never open the editor; other transfers open it only when
                    // isPodeEditarManutencao returns true.
                    if (!immediate && transfer.isPodeEditarManutencao()) {
                        activity.startActivity(IntentFactory.createTransferIntent(activity, transfer));
                    }
                    break;

                case SUBSCRIPTION_DETAIL:
                    // Only a subscription whose isModificado is true can be opened. A certified
                    // email of "nenhum" shows the certify-email dialog instead of opening the
                    // subscription screen with that email.
                    if (subscription.isModificado()) {
                        if (!PrefsStore.certifiedEmail.equals("nenhum")) {
                            activity.startActivity(
                                    IntentFactory.createFundSubscriptionIntent(activity, fundsInfo,
                                            subscription, PrefsStore.certifiedEmail));
                        } else {
                            FundDetailFragment.showCertifyEmailDialog(activity);
                        }
                    }
                    break;

                case SAVED_CONTACT:
                    activity.startActivity(IntentFactory.createContactIntent(activity, contacts));
                    break;

                case RECHARGE_DETAIL:
                    activity.startActivity(IntentFactory.createCardLoadDetailIntent(activity, recharge));
                    break;
            }
        }
    }
}
