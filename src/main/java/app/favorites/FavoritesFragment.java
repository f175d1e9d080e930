/*
 * Lists favourite quotes by reusing the exchange titles screen with its own request and reply
 * handler. onViewCreated enables swipe refresh, sets up the list, and then shows titles already
 * held or fetches them. A swipe fetches again with the loader shown. A reply with at least one
 * title replaces the list, while an empty or unparsed reply shows the error state and the default
 * message.
 */
package app.favorites;

import android.os.Bundle;
import android.view.View;

import app.analytics.ServiceRequests;
import app.stockmarket.ui.ExchangeTitlesFragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.FavoritosTitulosOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesFragment extends ExchangeTitlesFragment {


    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }


    public FavoritesFragment() {
        setScreenTag(FavoritesFragment.class.getSimpleName());
    }

    @Override
    protected BBVARequestListenerJSON createTitlesListener() {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                final FavoritosTitulosOutput output = AppUtils.parseJsonObject(response, FavoritosTitulosOutput.class);

                // An empty list counts as failure, so having no favourites shows the error state,
                // not an empty list.
                if (output != null && output.getListaTitulos() != null && !output.getListaTitulos().isEmpty()) {

                    // titles is the inherited field; it stays on the instance, so a later
                    // onViewCreated shows it without a new request.
                    titles = output.getListaTitulos();
                    showTitles();
                } else {

                    showError();

                    AppUtils.showDefaultMessage(getActivity());
                }

            }

            @Override
            public void onResponse(JSONArray response) {

            }
        };
    }

    @Override
    protected void loadTitles(boolean showLoader) {
        // The filter values and the screen tag are fixed; showLoader is the only value that
        // changes between calls.
        ServiceRequests.fetchFavoriteQuotes(
                createTitlesListener(),
                getErrorListener(),
                null,
                "ALL",
                null,
                null,
                "S",
                showLoader,
                screenTag
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && getView() != null) {

            enableSwipeRefresh();
            setupList();

            // The refresh indicator starts before either branch, also when held titles are shown
            // at once.
            startSwipeRefresh();
            if (titles != null) {
                showTitles();
            } else {
                // The first fetch passes showLoader false while the swipe indicator runs;
                // onRefresh passes true.
                loadTitles(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadTitles(true);
    }

    /**
     * The left back button uses the back key behaviour instead of a custom listener.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {

        final ToolbarConfig result = new ToolbarConfig(getActivity());
        result.setTitleResId(R.string.text_favorites);
        result.setCustomViewId(R.layout.toolbar_base);
        result.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        result.useBackKeyForBack();
        result.validate();

        return result;
    }
}
