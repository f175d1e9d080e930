package app.analytics;

import com.rensatec.mobile.pt.MyApp;

import java.util.Arrays;
import java.util.List;

import app.navigation.FragmentNavigator;

/**
 * Utility class to clean user session.
 */
public class SessionUtils {

    /**
     * Types of product groups.
     */
    public enum ProductGroup {
        /**
         * Each group lists the service URLs its data comes from, and a URL can belong to several
         * groups. URL_PRODUCT_SUMMARY sits in ACCOUNTS, CARDS, DEPOSITS and FUNDS.
         */
        ACCOUNTS(Arrays.asList(MyApp.URL_PRODUCT_SUMMARY, MyApp.URL_ACCOUNT_LIST, MyApp.URL_ACCOUNT_DETAIL, MyApp.URL_DEPOSIT_TYPES)),
        CARDS(Arrays.asList(MyApp.URL_PRODUCT_SUMMARY, MyApp.URL_CARD_LIST, MyApp.URL_CARD_DETAIL)),
        CONTACTS(Arrays.asList(MyApp.URL_CONTACT_LIST, MyApp.URL_CONTACT_DETAIL, MyApp.URL_CONTACT_ADD, MyApp.URL_CONTACT_UPDATE, MyApp.URL_CONTACT_DELETE)),
        TRANSFERENCES(Arrays.asList(MyApp.URL_TRANSFERS)),
        DEPOSITS(Arrays.asList(MyApp.URL_PRODUCT_SUMMARY, MyApp.URL_DEPOSIT_TYPES, MyApp.URL_DEPOSIT_LIST)),
        FUNDS(Arrays.asList(MyApp.URL_PRODUCT_SUMMARY, MyApp.URL_FUND_LIST, MyApp.URL_FUND_DETAIL));

        private List<String> keys;

        ProductGroup(List<String> keys) {
            this.keys = keys;
        }
    }

    /**
     * Full clean of user session.
     */
    public static void clearSession() {
        // Needs MyApp.getInstance() to be non-null, because it is not checked here as it is in
        // clearSessionFor.
        FragmentNavigator.notifyFragmentsInvalidated();
        MyApp.getInstance().clearSessionData();
    }

    /**
     * Clean of user session for a product group; the group is currently not used.
     *
     * @param productGroup product group to clean.
     */
    public static void clearSessionFor(ProductGroup productGroup) {
        // Does the same work as clearSession, but skips the data clearing when no MyApp instance
        // exists.
        FragmentNavigator.notifyFragmentsInvalidated();

        if (MyApp.getInstance() != null) {
            MyApp.getInstance().clearSessionData();
        }
    }

}
