/*
 * Static entry points for building order list rows. They create an OrderDetailRow for a loaded
 * order or an OrderMessageRow for a load state and message, passing the arguments through
 * unchanged.
 */
package app.orderbook.rows;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadBookOutput;
import com.rensatec.mobile.pt.util.LoadState;

public class OrderRowFactory {

    public static OrderRowBase createOrderRow(Fragment context,
                                              LoadBookOutput order) {
        return new OrderDetailRow(context, order);
    }

    public static OrderRowBase createMessageRow(LoadState state, Fragment context, String message) {
       return new OrderMessageRow(state, context, message);
    }
}
