/*
 * Static builders that hide the concrete row classes: a portfolio entry becomes a child row, and a
 * load state becomes a message row.
 */
package app.stock.dossier;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitOutput;
import com.rensatec.mobile.pt.util.LoadState;

public class DossierRowFactory {

    public static DossierRow createChildRow(Fragment fragment, CcTitOutput child) {
        return new ChildDossierRow(fragment, child);
    }

    public static DossierRow createMessageRow(LoadState state, Fragment fragment){
        return new MessageDossierRow(state, fragment);
    }
}
