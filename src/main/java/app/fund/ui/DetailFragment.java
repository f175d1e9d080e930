/*
 * Shows a fund contract's subscriptions as a paged list and lets the user confirm one with a PIN.
 * newInstance packs the inputs into arguments, and onCreate reads them back. Loading is a chain of
 * requests: setLoading resets the page to 1 and fetches the profile, the profile listener stores
 * the client id and calls loadSubscricoes, and the subscriptions listener then rebuilds the list
 * on page 1 or appends to it on later pages. onRefresh3 asks for the next page with the stored
 * client id. Selecting a row opens the PIN dialog, and the response to the request it sends
 * restarts the chain from page 1.
 */
package app.fund.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.analytics.ProfileRequests;
import app.analytics.ServiceRequests;
import app.base.PrefsStore;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.ui.transfers.GenericListFragment;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.ListarSubscricoesOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailFragment extends GenericListFragment<ListarSubscricoesOutput> {
   public String accountNumber;
   private String clientName;
   private InfoFundoOutput fundInfo;
   private InfoFundosInicialOutput initialInfo;
   /**
    * Page being requested, counted from 1: setLoading sets it to 1 and onRefresh3 adds one before
    * each further request.
    */
   private int pageNumber;
   /**
    * Filled from the profile response, so loadSubscricoes must run after that response; before it,
    * the request carries whatever the field still holds.
    */
   private String clientId;

   public DetailFragment() {
      this.setScreenTag(DetailFragment.class.getSimpleName());
   }

   /**
    * On a parsed profile, stores the client id and chains into the subscriptions request; if
    * parsing fails, it closes the dialog, shows the default message and hides the overlay, so the
    * chain stops there.
    */
   private BBVARequestListenerJSON createProfileListener() {
      return new BBVARequestListenerJSON() {
         public void onResponse(JSONObject response) {
            PerfilOutput data = AppUtils.parseJsonObject(response, PerfilOutput.class);
            if (data != null) {
               clientId = data.getIdClient();
               loadSubscricoes();
            } else {
               DetailFragment.this.dismissDialog();
               AppUtils.showDefaultMessage(getActivity());
               hideProgressOverlay();
            }

         }

         public void onResponse(JSONArray response) {
            AppLog.warning(DetailFragment.this.screenTag, "Unexpected response type: JSONArray");
         }
      };
   }

   /**
    * No-op handler for the dialog's extra button.
    */
   private static void onDialogCreated(Dialog dialog) {
      // Intentionally empty
   }

   /**
    * Reads the PIN from the dialog's input field and sends it with the selected subscription,
    * using the refresh listener for success and this class's error listener for failures.
    */
   private void submitSubscription(DetalheSubscreverOutput output, Dialog dialog) {
      String pin = ((EditText)dialog.findViewById(R.id.forgot_security_input)).getText().toString();
      boolean isRecurrent;
      // Only the periodicity code "SE", in any letter case, is sent as non-recurrent; for example
      // "se" gives false and any other code gives true. A null code throws here.
      if(output.getPeriodico().getCodigo().equalsIgnoreCase("SE")) {
         isRecurrent = false;
      } else {
         isRecurrent = true;
      }

      ServiceRequests.cancelFundMovement(this.createRefreshListener(), this.createErrorListener(), isRecurrent, output, pin, this.screenTag);
      // The dialog closes as soon as the request is queued, not when its response arrives.
      this.progressDialog.dismiss();
   }

   /**
    * Requests one page of 20 subscriptions for the fund's contract and the stored client id,
    * numbered by pageNumber.
    */
   private void loadSubscricoes() {
      String contracto = this.fundInfo.getContracto();
      String idClient = this.clientId;
      int pageNumber = this.pageNumber;
      ServiceRequests.listFundSubscriptions(this.createSubscricoesListener(), this.createStrictErrorListener(), contracto, idClient, pageNumber, 20, this.screenTag);
   }

   /**
    * Account, name and both fund objects travel in the arguments under the keys onCreate reads.
    * extraValue goes into the static PrefsStore.certifiedEmail instead, so it is shared
    * process-wide and is not part of the saved arguments.
    */
   public static DetailFragment newInstance(InfoFundosInicialOutput initialInfo, InfoFundoOutput fundInfo, String accountNumber, String clientName, String extraValue) {
      DetailFragment detailFragment = new DetailFragment();
      Bundle args = new Bundle();
      args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
      args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", clientName);
      args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND", fundInfo);
      args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDS_INTIAL_INFO", initialInfo);
      detailFragment.setArguments(args);
      PrefsStore.certifiedEmail = extraValue;
      return detailFragment;
   }

   /**
    * Builds a fullscreen PIN dialog for one subscription. The main button passes the captured
    * subscription to submitSubscription, and the dialog is kept in progressDialog so that method
    * can dismiss it.
    */
   private void showSubscribeDialog(DetalheSubscreverOutput output) {
      this.hideProgressOverlay();
      DialogFactory.DialogBuilder builder = (new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)).setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle(this.getString(R.string.txt_confirmar_subscricao)).setMessage(this.getString(R.string.txt_tem_definicoo_movimentos_recorrentes_fundo));
      builder.setExtraButton(dialog -> onDialogCreated(dialog));
      builder.addButton(dialog -> submitSubscription(output, dialog), this.getString(R.string.txt_subscribir));
      this.progressDialog = DialogFactory.createDialog(this.getActivity(), builder);
      this.progressDialog.show();
   }

   /**
    * Service errors show their code list, or the default message when the list is empty. Network
    * errors go through AppUtils.handleRequestError first, and then the default message is shown as
    * well.
    */
   protected BBVARequestListenerError createErrorListener() {
      return new BBVARequestListenerError() {
         public void onBBVAError(List<CodigoDescricao> codes) {
            AppLog.debug(DetailFragment.this.getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
            if(!codes.isEmpty()) {
               AppUtils.showCodeList(DetailFragment.this.getActivity(), codes);
            } else {
               AppUtils.showDefaultMessage(DetailFragment.this.getActivity());
            }

         }

         public void onErrorResponse(VolleyError error) {
            AppUtils.handleRequestError(error, DetailFragment.this.getActivity(), DetailFragment.this.screenTag);
            AppUtils.showDefaultMessage(DetailFragment.this.getActivity());
         }
      };
   }

   /**
    * Reads back the four values stored by newInstance. requireArguments throws
    * IllegalStateException if the fragment was created without arguments.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.accountNumber = this.requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT");
      this.clientName = this.requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME");
      this.fundInfo = (InfoFundoOutput)this.requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND");
      this.initialInfo = (InfoFundosInicialOutput)this.requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDS_INTIAL_INFO");
   }

   /**
    * Replaces data with the parsed page, so data only ever holds the most recent page. On a parse
    * failure it shows the failure state, and it adds the default message only when the response
    * object was not empty.
    */
   protected BBVARequestListenerJSON createSubscricoesListener() {
      return new BBVARequestListenerJSON() {
         public void onResponse(JSONObject response) {
            DetailFragment.this.data = AppUtils.parseJsonObject(response, ListarSubscricoesOutput.class);
            if(DetailFragment.this.data != null) {
               DetailFragment abstractListFragment = DetailFragment.this;
               // The header stays visible while more pages remain; for example page 2 of 3 gives
               // true and page 3 of 3 gives false.
               abstractListFragment.showHeader = abstractListFragment.pageNumber < DetailFragment.this.data.getTotalPaginas().intValue();
               if(DetailFragment.this.pageNumber == 1) {
                  DetailFragment.this.refreshData();
               } else {
                  DetailFragment abstractListFragment2 = DetailFragment.this;
                  // Later pages are appended: buildItems turns only the newly received page into
                  // items.
                  abstractListFragment2.adapter.addItems(abstractListFragment2.buildItems(), DetailFragment.this.showHeader);
               }
            } else {
               DetailFragment.this.showFailure();
               if(response.length() != 0) {
                  AppUtils.showDefaultMessage(DetailFragment.this.getActivity());
               }
            }

         }

         public void onResponse(JSONArray response) {
         }
      };
   }

   /**
    * Parses the response to the PIN request as a code and description. On failure it shows the
    * failure state, but in both cases it then reloads from page 1 through setLoading.
    */
   @Override
   protected BBVARequestListenerJSON createRefreshListener() {
      return new BBVARequestListenerJSON() {
         public void onResponse(JSONObject response) {
            CodigoDescricao data = AppUtils.parseJsonObject(response, CodigoDescricao.class);
            if(data == null) {
               DetailFragment.this.showFailure();
               if(response.length() != 0) {
                  AppUtils.showDefaultMessage(DetailFragment.this.getActivity());
               }
            }

            DetailFragment.this.startSwipeRefresh();
            DetailFragment.this.setLoading(true);
         }

         public void onResponse(JSONArray response) {
         }
      };
   }

   /**
    * Resets the selection, then makes one subscription item for each detail in the current page.
    * An empty page gives a single FAIL message item instead, so the list always receives at least
    * one row.
    */
   @Override
   protected List<OperationItem> buildItems() {
      this.selectedItems = new ArrayList();
      this.refreshList();
      ArrayList info = new ArrayList();
      info.add(this.clientName);
      ArrayList subscricaoOutputs = new ArrayList();
      if(this.data != null && !this.data.getDetalhes().isEmpty() && this.data.getDetalhes().size() > 0) {
         Iterator item = this.data.getDetalhes().iterator();

         while(item.hasNext()) {
            DetalheSubscreverOutput subs = (DetalheSubscreverOutput)item.next();
            subscricaoOutputs.add(OperationItemFactory.subscription(this, this.initialInfo, subs));
         }
      } else {
         subscricaoOutputs.add(OperationItemFactory.messageText(LoadState.FAIL, this.getString(R.string.txt_nao_existem_movimentos_recorrentes)));
      }

      return new ArrayList(subscricaoOutputs);
   }

   @Override
   protected int getItemLayout() {
      return 2131689987;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.adjustPadding();
   }

   /**
    * The flag is ignored; every call restarts from page 1 by fetching the profile first, which
    * then triggers the subscriptions request.
    */
   @Override
   protected void setLoading(boolean loading) {
      this.pageNumber = 1;
      ProfileRequests.fetchNotificationList(this.createProfileListener(), this.createStrictErrorListener(), true, this.screenTag);
   }

   /**
    * Only resets the selection; the actual loading is started through setLoading.
    */
   @Override
   protected void loadInitialData() {
      this.selectedItems = new ArrayList();
   }

   /**
    * Loads the next page, reusing the client id from the last profile response.
    */
   @Override
   public void onRefresh3() {
      ++this.pageNumber;
      this.loadSubscricoes();
   }

   /**
    * number indexes the details of the current page held in data; an index out of range or a null
    * entry opens nothing.
    */
   @Override
   public void onTabChanged(int number) {
      if(this.data != null && this.data.getDetalhes().size() > number) {
         DetalheSubscreverOutput subscricaoFundo = this.data.getDetalhes().get(number);
         if(subscricaoFundo != null) {
            this.showSubscribeDialog(subscricaoFundo);
         }
      }

   }

   /**
    * Builds the toolbar with the fund management title, a back button on the left and a menu
    * button on the right. validate is called after all settings are in place.
    */
   @Override
   public ToolbarConfig getSlidingConfig() {
      ToolbarConfig config = new ToolbarConfig(this.getActivity());
      config.setTitleResId(R.string.title_gestao_fundos);
      config.setCustomViewId(R.layout.actionbar_icon_navbar);
      config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
      config.useBackKeyForBack();
      config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
      config.bindMenuToggle();
      config.validate();
      return config;
   }
}
