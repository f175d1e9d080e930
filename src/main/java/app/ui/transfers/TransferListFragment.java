/*
 * Base for transfer list screens. It parses a transfer list reply into data and turns each
 * transfer into an operation row. Before a row is built, any transfer without an outgoing account
 * gets accountNumber written into the parsed model. A null or empty list produces a single failure
 * row instead.
 */
package app.ui.transfers;

import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;

import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TransferListFragment extends GenericListFragment<ListTransferOutput> {

    /**
     * Fallback outgoing account for transfers whose reply leaves it null; if this is null too,
     * nothing changes.
     */
    public String accountNumber;

    @Override
    protected List<OperationItem> buildItems() {
        List<OperationItem> result = new ArrayList<OperationItem>();
        if (data != null && data.getListaTransferencias() != null && data.getListaTransferencias().size() > 0) {
            for (DetalheTransferOutput item : data.getListaTransferencias()) {
                if (item.getContaSaida() == null) {
                    item.setContaSaida(accountNumber);
                }
                result.add(OperationItemFactory.transfer(this, item));
            }
        } else {
            result.add(OperationItemFactory.message(LoadState.FAIL, this));
        }
        return result;
    }

    protected BBVARequestListenerJSON createListResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject resposta) {
                // data is replaced even when parsing fails, so a bad reply clears earlier results.
                // A non-null result is passed to refreshData. Otherwise the failure row appears,
                // along with the default message unless the object was empty.
                data = AppUtils.parseJsonObject(resposta, ListTransferOutput.class);
                if (data != null) {
                    refreshData();
                } else {
                    showFailure();
                    if (resposta.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
            }

            @Override
            public void onResponse(JSONArray resposta) {
                //do nothing
            }
        };
    }

}
