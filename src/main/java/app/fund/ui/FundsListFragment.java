/*
 * Shows the list of funds: a header with the total balance followed by one item for each fund.
 * onViewCreated either redraws a response cached in the fragment or shows a loading header and
 * starts a request. The response listener stores the parsed FundosOutput and calls showContent, or
 * shows the failure rows when parsing fails. A swipe refresh and an OK result carrying data from a
 * launched activity both repeat the request asynchronously. newInstance sets the static icon and
 * menu mode on BaseListFragment before the fragment is built.
 */
package app.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.analytics.ServiceRequests;
import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.FundoOutput;
import com.rensatec.mobile.pt.fundos.beans.FundosOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import androidx.activity.result.contract.ActivityResultContracts;

import dashboard.menu.MenuFragment.MenuOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listing.BaseListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundsListFragment extends BaseListFragment {
   /**
    * Registered at the end of onViewCreated; its results go to handleActivityResult.
    */
   ActivityResultLauncher<Intent> resultLauncher;
   /**
    * Last parsed response, kept on the fragment instance so a recreated view can be redrawn
    * without a new request.
    */
   private FundosOutput fundosOutput = null;
   /**
    * A parsed object shows the content; a parse failure shows the failure rows and the default
    * message.
    */
   private BBVARequestListenerJSON createResponseListener() {
      return new BBVARequestListenerJSON() {
         public void onResponse(JSONObject response) {
            fundosOutput = AppUtils.parseJsonObject(response, FundosOutput.class);
            if(fundosOutput != null) {
               showContent();
            } else {
               hideLoading();
               AppUtils.showDefaultMessage(getActivity());
            }

         }

         public void onResponse(JSONArray response) {
            AppLog.warning(FundsListFragment.this.screenTag, "Unexpected response type: JSONArray");
         }
      };
   }

   /**
    * Builds the header texts. SUCCESS keeps the caller's list (the formatted balance), LOADING and
    * FAIL replace it with one message, and any other state gives an empty list.
    */
   private AggregatedInfoItem buildStatusItem(LoadState state, List list) {
      ArrayList messenger = new ArrayList();
      switch(state) {
      case SUCCESS:
         break;
      case LOADING:
         messenger.add(this.getString(R.string.txt_a_carregar));
         list = messenger;
         break;
      case FAIL:
         messenger.add(this.getString(R.string.txt_ocorreu_uma_falha));
         list = messenger;
         break;
      default:
         list = messenger;
      }

      return ItemFactory.createSimpleHeaderItem(list, this);
   }

   /**
    * Reloads only when the launched activity returned RESULT_OK and an Intent; a cancel or a
    * missing Intent leaves the list as it is.
    */
   private void handleActivityResult(ActivityResult result) {
      if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
         this.loadFundos(true);
      }

   }

   /**
    * The async flag is passed through unchanged: false on the first load, true for refreshes and
    * activity results.
    */
   private void loadFundos(boolean asyncRequest) {
      ServiceRequests.fetchListingWithoutInput(this.createResponseListener(), this.createErrorListener(), asyncRequest, this.screenTag);
   }

   /**
    * Both assignments write static state on BaseListFragment, which the new fragment keeps.
    * The menu extra is an ordinal into MenuOption.values(). A missing extra gives NONE, and an
    * ordinal out of range throws ArrayIndexOutOfBoundsException.
    */
   public static FundsListFragment newInstance(Bundle extras) {
      BaseListFragment.iconRes = 2131689488;
      BaseListFragment.setMode(currentMode = MenuOption.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuOption.NONE.ordinal())]);
      return new FundsListFragment();
   }

   public FundsListFragment() {
      this.setScreenTag(FundsListFragment.class.getSimpleName());
   }

   /**
    * Replaces the whole list with a failure header and a no-funds message, and stops the refresh
    * spinner.
    */
   @Override
   protected void hideLoading() {
      this.stopSwipeRefresh();
      List items = new ArrayList();
      items.add(this.buildStatusItem(LoadState.FAIL, null));
      items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, this.getString(R.string.txt_nao_existem_fundos)));
      this.adapter.setItems(items);
   }

   /**
    * Header first, then the fund items. With no cached output the list is left untouched, but the
    * refresh spinner is still stopped.
    */
   protected void showContent() {
      if(this.fundosOutput != null) {
         List userValue = new ArrayList();
         userValue.add(AppUtils.formatAmountTwoDecimals(this.fundosOutput.getSaldoTotal()));
         List items = new ArrayList();
         items.add(this.buildStatusItem(LoadState.SUCCESS, userValue));
         items.addAll(this.buildFundoItems(this.fundosOutput));
         this.adapter.setItems(items);
      }

      this.stopSwipeRefresh();
   }

   /**
    * Every fund item gets the same radius, taken in pixels from the medium spacing dimension. A
    * fund list with no entries gives one no-funds message, so the screen never ends up empty.
    */
   protected List buildFundoItems(FundosOutput output) {
      ArrayList items = new ArrayList();
      int radius = this.getResources().getDimensionPixelSize(R.dimen.spacing_medium);
      Iterator item = output.getListaFundos().iterator();

      while(item.hasNext()) {
         FundoOutput fundo = (FundoOutput)item.next();
         items.add(ItemFactory.createFundItem(fundo, this, radius));
      }

      if(items.isEmpty()) {
         items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, this.getString(R.string.txt_nao_existem_fundos)));
      }

      return items;
   }

   public void registerResultLauncher() {
         resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            handleActivityResult(result);
         });
      }

   /**
    * Shows a single loading header while the first request runs.
    */
   protected void showLoading() {
      List items = new ArrayList();
      items.add(this.buildStatusItem(LoadState.LOADING, null));
      this.adapter.setItems(items);
   }

   /**
    * The spinner starts before the content is chosen, and the cached output is reused when
    * present. Otherwise the loading header is shown and a request starts, whose listener later
    * stops the spinner.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if(this.getActivity() != null && this.getView() != null) {
         this.enableSwipeRefresh();
         this.setupList();
         this.startSwipeRefresh();
         if(this.fundosOutput != null) {
            this.showContent();
         } else {
            this.showLoading();
            this.loadFundos(false);
         }

         this.registerResultLauncher();
      }

   }

   /**
    * A pull to refresh always repeats the request, even when a cached output exists.
    */
   @Override
   public void onRefresh() {
      this.loadFundos(true);
   }

   /**
    * Always reports FUNDOS, whatever mode newInstance stored.
    */
   @Override
   public MenuOption getMenuMode() {
      return MenuOption.FUNDOS;
   }
}
