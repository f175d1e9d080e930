/*
 * Row for one operation summary. The constructor derives the title, a date-of-receipt line (name),
 * the validity text and a status line (alias) from the summary and operationType. bindViews picks
 * the thumbnail, bold title, warning icon and action icon from the state code and operationType.
 * onClick opens the interaction screen for the summary id and passes the validity text along.
 */
package app.operations.list;

import app.evlavio.ui.InteractionsFragment;
import app.navigation.FragmentNavigator;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.ResumoOperativaOutput;
import com.rensatec.mobile.pt.util.DateUtils;

public class SummaryItem extends DetailOperationItem {

    private ResumoOperativaOutput summary;
    private int operationType;
    private String validity;

    public SummaryItem(Fragment fragment, ResumoOperativaOutput summary, int operationType) {
        super(fragment);

        if (summary != null) {
            this.summary = summary;
            this.operationType = operationType;
            title = !TextUtils.isEmpty(summary.getTitulo()) ? summary.getTitulo() : "";

            // validity and name are set only when the start date formats to non-empty text;
            // otherwise both stay null, and onClick then passes "" for validity.
            if (!TextUtils.isEmpty(DateUtils.formatDateParts(summary.getDataInicio(), false, false))) {
                validity = DateUtils.formatTime(summary.getValidade());
                name = fragment.getString(
                        R.string.longeroperations_dateofreceipt,
                        DateUtils.formatTime(summary.getDataInicio()));
            }

            StringBuilder builder = new StringBuilder();

            // Branch order matters here. operationType 2 or an id starting "023" is checked before
            // type 1 or "022", so type 1 with an id starting "023" takes this first branch.
            if (this.operationType == 2 || summary.getIdInteraccao().startsWith("023")) {
                builder.append(summary.getEstado().getDescricao());
                // For state codes PL, PE or PO (any case), " | " and the formatted expiry date are
                // appended, e.g. "<description> | <expiry text>".
                if ("PL".equalsIgnoreCase(summary.getEstado().getCodigo())
                        || "PE".equalsIgnoreCase(summary.getEstado().getCodigo())
                        || "PO".equalsIgnoreCase(summary.getEstado().getCodigo())) {
                    builder.append(" | ");
                    builder.append(fragment.getString(
                            R.string.longeroperations_expiredate,
                            DateUtils.formatTime(summary.getValidade())));
                }
            } else if (this.operationType == 1 || summary.getIdInteraccao().startsWith("022")) {
                // Type 1 shows one of two fixed strings, chosen by whether the state code is PL in
                // any case, instead of the state description.
                builder.append(fragment.getString("PL".equalsIgnoreCase(summary.getEstado().getCodigo()) ?
                        R.string.evlavio_emprocessosituacor1 :
                        R.string.evlavio_emprocessosituacor2));
            } else {
                builder.append(summary.getEstado().getDescricao());
            }
            alias = builder.toString();
        }
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_CHILD_HIGHLIGHTER;
    }

    @Override
    public void onClick(FragmentActivity activity) {
        // The title is handed over through a static field, set before the navigation call opens
        // the screen.
        InteractionsFragment.subtitle = summary.getTitulo();
        FragmentNavigator.openInteractionScreen(
                activity,
                summary.getIdInteraccao(),
                TextUtils.isEmpty(validity) ? "" : validity);

    }

    @Override
    public void bindViews(OperationViewHolder holder, View view, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(holder, view, parent, adapter, fragment);

        // This check is case-sensitive, so only the exact code "PL" gets the pending icon; every
        // other code gets the success icon.
        holder.thumbnail.setImageResource(summary.getEstado().getCodigo().equals("PL") ?
                R.drawable.ic_geral_pendente :
                R.drawable.ic_geral_sucesso);

        holder.thumbnail.setVisibility(View.VISIBLE);

        // 35dp in pixels
        int size = (int) (35 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f);
        // Example: at density 2.0, 35 × 2 + 0.5 = 70.5 truncates to 70px, so the +0.5 rounds to
        // the nearest pixel. The chained assignment gives height and width the same size, and
        // requestLayout applies it.
        holder.thumbnail.getLayoutParams().height =
        holder.thumbnail.getLayoutParams().width = size;
        holder.thumbnail.requestLayout();

        holder.primaryTitle.setText(title);
        if( summary.getEstado().getCodigo().equals("PL")) {
            holder.primaryTitle.setTypeface(null, Typeface.BOLD);
        } else {
            holder.primaryTitle.setTypeface(null, Typeface.NORMAL);
        }

        // alias is the status line and name the date-of-receipt text, both built in the
        // constructor.
        holder.summaryText.setText(alias);
        holder.secondaryDescription.setText(name);

        holder.secondaryTitle.setVisibility(View.GONE);

        holder.primaryTitle.setVisibility(View.VISIBLE);
        holder.summaryText.setVisibility(View.VISIBLE);
        holder.secondaryDescription.setVisibility(View.VISIBLE);
        holder.primaryDescription.setVisibility(View.GONE);

        holder.divider.setVisibility(View.VISIBLE);

        holder.arrow.setVisibility(View.VISIBLE);

        // The warning icon shows only for state code PE when operationType is 1 or 2.
        if ((operationType == 2 && summary.getEstado().getCodigo().equals("PE")) ||
                (operationType == 1 && summary.getEstado().getCodigo().equals("PE"))) {
            holder.warningIcon.setVisibility(View.VISIBLE);
        } else {
            holder.warningIcon.setVisibility(View.GONE);
        }

        // The action icon shows for type 2 with AC, RE, RO or CA, or for type 1 with any code but
        // PL. For example, type 1 with PE shows both the warning and the action icon.
        if ((operationType == 2 && summary.getEstado().getCodigo().equals("AC")) ||
                (operationType == 2 && summary.getEstado().getCodigo().equals("RE")) ||
                (operationType == 2 && summary.getEstado().getCodigo().equals("RO")) ||
                (operationType == 2 && summary.getEstado().getCodigo().equals("CA")) ||
                (operationType == 1 && !summary.getEstado().getCodigo().equals("PL"))) {
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
        }

        // Summary rows always hide the card container, unlike unread notification rows.
        View CardView= view.findViewById(R.id.item_main_container_card_view);
        if(CardView!=null) {
            CardView.setVisibility(View.GONE);
        }
    }

    public ResumoOperativaOutput getSummary() {
        return summary;
    }
}
