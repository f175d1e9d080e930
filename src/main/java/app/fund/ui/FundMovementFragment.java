/*
 * Shows the details of one fund movement and lets the user cancel it with a PIN. onViewCreated
 * reads the movement, the fund info, the amount title and the fund title from the saved state, or
 * from the arguments when there is no saved state, and onSaveInstanceState writes them back under
 * the same keys. showMovementDetails fills the date and amount header and the detail rows, builds
 * the receipt, and shows a cancel entry only when both the movement and the fund allow it. Tapping
 * it opens a confirm dialog, then a PIN dialog, and submitPin sends the cancel request. On success
 * the JSON listener shows a confirmation and reveals a receipt button that opens the email dialog.
 */
package app.fund.ui;

import app.analytics.ServiceRequests;
import app.analytics.SessionUtils;
import app.analytics.SessionUtils.ProductGroup;
import app.base.BaseFragment;
import app.dravizo.EmailReceiptDialog;
import app.databinding.RefreshBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertBuilder.AlertOptions;
import ui.alert.AlertBuilder.AlertType;
import ui.alert.AlertMessage;

import dashboard.menu.MenuFragment.MenuOption;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.DravizoFundoInput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.DialogFactory.DialogBuilder;
import com.rensatec.mobile.pt.util.DialogFactory.DialogSize;
import com.rensatec.mobile.pt.util.DialogFactory.DialogType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.form.input.RowViews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundMovementFragment extends BaseFragment {
  /**
   * The movement being shown; while it is null, onViewCreated only sets the title and
   * showMovementDetails returns early.
   */
  private MovimentoFundoOutput movement;
  private InfoFundoOutput fundInfo;
  /**
   * Holds the value newInstance received as amount; it fills the gross amount row, the cancel
   * question text and the cancel request.
   */
  private String title;
  private String fundTitle;
  /**
   * Set by loadReceipt from the movement's strHash; the success listener later overwrites the hash
   * from the server response.
   */
  protected DravizoInput receipt;
  
  /**
   * Set in onCreateView; firstView is reused as the cancel entry.
   */
  RefreshBinding binding;
  
    /**
     * Stops the refresh indicator and does nothing more until both the view and the movement
     * exist, so a late call after the view is gone is harmless.
     */
    private void showMovementDetails() {
    if (getView() == null || movement == null) {
      stopSwipeRefresh();
      return;
    }
        // The operation date is a list read by position: index 2 is the year, index 0 is the day,
        // and DateUtils derives the month name from the same list.
        String year = movement.getDataOperacao().get(2);
        String month = DateUtils.getMonthNameUpper(movement.getDataOperacao());
        String day = movement.getDataOperacao().get(0);
        String name = movement
                .getDescricao();
        String amountStr = AppUtils.formatAmountWithUnit(movement
                .getValor().getAmount(), movement
                .getValor().getCurrencyCode());
        // Red only when the amount is non-null and negative; for example -12.50 has signum -1 and
        // shows dark_red, while 0, a positive amount or a null amount shows dark_green.
        int color = getResources().getColor(
                movement.getValor().getAmount() != null
                        && movement
                        .getValor().getAmount().signum() == -1 ? R.color.dark_red
                        : R.color.dark_green,
                null
        );
        View movementsView = getView().findViewById(R.id.view_fund_movement);
        TextView yearTxt = movementsView.findViewById(R.id.txt_year);
        yearTxt.setText(year);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling the sp value twice.
        yearTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.sp18));
        TextView monthTxt = movementsView
                .findViewById(R.id.txt_month);
        monthTxt.setText(month);
        monthTxt.setPadding(0, 0, 0, 0);
        TextView dayTxt = movementsView
                .findViewById(R.id.txt_day);
        dayTxt.setText(day);

        dayTxt.setVisibility(View.VISIBLE);
        TextView nameTxt = movementsView
                .findViewById(R.id.view_movementitem_name);
        nameTxt.setText(name);
        TextView amountTxt = movementsView
                .findViewById(R.id.view_movementitem_valor);
        amountTxt.setText(amountStr);
        amountTxt.setTextColor(color);
        int padding = getResources().getDimensionPixelSize(
                R.dimen.movement_list_item_padding_internal);
        View layout = movementsView
                .findViewById(R.id.view_movementitem_linearlayout);
        layout.setPadding(padding, padding, padding, padding);


    //Atualiza detalhes:
    List<RowViews.RowItem> details = new ArrayList<>();
    // Rows appear in this order; units and quota value call toString directly, so both must be
    // non-null here.
    details.add(new RowViews.RowItem(getString(R.string.status),movement.getStatus(), false));
    details.add(new RowViews.RowItem(getString(R.string.data_valor),DateUtils.formatTime(movement.getDataValor()), false));
    details.add(new RowViews.RowItem(getString(R.string.qt_unidades),movement.getUnidadesParticipacao().toString(), false));
    details.add(new RowViews.RowItem(getString(R.string.valor_cota),movement.getCotas().toString(), false));
    // The gross amount row takes the title string and is laid out vertically, unlike the other
    // rows.
    details.add(new RowViews.RowItem(getString(R.string.montante_bruto), title, false, RowViews.Orientation.VERTICAL));
    details.add(new RowViews.RowItem(getString(R.string.designacao_fundo), fundTitle, false));
    View v = getView().findViewById(R.id.fund_details);
    RowViews.populateSection(getActivity(), (ViewGroup)v , details, false, true);

    // The receipt is built before the cancel entry can be tapped, so it exists when the receipt
    // button later uses it.
    loadReceipt(movement);
    
    // Both flags must be true; fundInfo must be non-null once this line is reached.
    if(movement.isDisponivelCancelar() && fundInfo.getDisponivelAnular()){ 
    	View anularContaView = binding.firstView;
    	((ImageView)anularContaView.findViewById(R.id.menuitem_image)).setImageResource(R.drawable.ic_delete_accent);
		((MyTextView) anularContaView.findViewById(R.id.menuitem_title)).setText(getString(R.string.anular_movimento_fundo_auto));
		anularContaView.setOnClickListener(this::onCancelClicked);
		anularContaView.setVisibility(View.VISIBLE);
    }
    
    // Reached on every full pass, ending the refresh started in onViewCreated.
    stopSwipeRefresh();
  }
    
    /**
     * Builds a new success listener for each cancel request; the response object carries the
     * strHash the receipt needs.
     */
    private BBVARequestListenerJSON createConfirmListener(){
    	return new BBVARequestListenerJSON() {
			
			//Json Response com strHash a ser usado no recibo
			@Override
			public void onResponse(final JSONObject response) {
					String detalheFundoDesistencia = getString(R.string.anular_movimento_fundo_concluido);
					// Hides the receipt loading view before the confirmation alert replaces
					// earlier alerts.
					requireView().findViewById(R.id.load_recibo).setVisibility( View.GONE);
					AlertOptions alertOptions = new AlertOptions()
							.setClearPrevious(true)
							.addAlert(new AlertMessage(detalheFundoDesistencia,AlertType.CONFIRMATION))
							.setClearPrevious(true);	
					AlertBuilder.showWithOptions(getActivity(),alertOptions);
					FundMovementFragment.this.dismissDialog();
					
					// Clears session data kept for the FUNDS product group after the cancel
					// succeeds.
					SessionUtils.clearSessionFor(ProductGroup.FUNDS);
					
					requireView().findViewById(R.id.btn_recibo).setVisibility(View.VISIBLE);
					// The lambda keeps the response, so the hash is read only when the user taps
					// the receipt button.
					requireView().findViewById(R.id.btn_recibo).setOnClickListener(v -> saveReceiptHash(response,v));
					
			}
			
			// The cast holds while loadReceipt, which always builds a DravizoFundoInput, is
			// what sets receipt. A missing strHash throws JSONException, which is only printed,
			// and no email dialog opens.
			private void saveReceiptHash(final JSONObject response, View v) {
				if( receipt != null) {
					try {
						((DravizoFundoInput) receipt).setStrHash(response.getString("strHash"));
						EmailReceiptDialog.show(requireActivity(), receipt);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A JSONArray reply is only logged; no alert appears and the dialog is not dismissed.
			@Override
			public void onResponse(JSONArray response) {
				// we are expecting JSONObject, although we got JSONArray here
				AppLog.warning(screenTag, "Unexpected response type: JSONArray");

			}
		};
    }
    
    /**
     * Builds a new error listener per request; network failures and server error codes follow
     * separate paths.
     */
    private BBVARequestListenerError createErrorListener(){
		return new BBVARequestListenerError() {
			
			@Override
			public void onErrorResponse(final VolleyError error) {
				// On a transport error the request error is handled, the dialog is closed and the
				// default message is shown.
				AppUtils.handleRequestError(error, getActivity(), screenTag);
				FundMovementFragment.this.dismissDialog();
				AppUtils.showDefaultMessage(getActivity());

			}
			
			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				AppLog.debug(getScreenTag(), "Error activating card: " + AppUtils.joinCodes(errors));
				hideDialogBanner();
				// When the list holds a special code, the dialog is left open.
				if (!AppUtils.containsSpecialCode(errors)) {
					dismissDialog();
				}
				
				if (!errors.isEmpty()) {
					
					// Without a PIN dialog the codes are shown on the activity, otherwise inside
					// that dialog.
					if (progressDialog == null) {
						AppUtils.showCodeList(getActivity(), errors);
					} else {
						AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
					}
					
				} else {
					// An empty code list still closes the dialog and falls back to the default
					// message.
					dismissDialog();
					AppUtils.showDefaultMessage(getActivity());
				}
				
				
			}
		};
    }
    
    private void onCancelClicked(View v) {
	    showCancelDialog();
    }
    
    /**
     * The confirm dialog is dismissed before the PIN dialog is shown, so the two never stack.
     */
    private void onCancelConfirmed(Dialog dialog) {
	    dialog.dismiss();
	    showPinDialog();
    }
    
    /**
     * The screen tag set here is what the listeners log under and what the cancel request
     * receives.
     */
    public FundMovementFragment() {
    	setScreenTag(FundMovementFragment.class.getSimpleName());
    }
    
    /**
     * Stores the amount under the title key; the four keys match the ones onViewCreated and
     * onSaveInstanceState use.
     */
    public static FundMovementFragment newInstance(MovimentoFundoOutput selectedMovement, InfoFundoOutput infoFundo, String fundTitle, String amount) {
    	FundMovementFragment fragment = new FundMovementFragment();
    	Bundle bundle = new Bundle();
    	bundle.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_MOVIMENTO", selectedMovement );
		bundle.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO", infoFundo);
		bundle.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE", amount);
		bundle.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", fundTitle );
    	fragment.setArguments( bundle );
    	
		return fragment;
		
    }
    
    /**
     * Passed as the PIN dialog's extra button action, which therefore does nothing.
     */
    private static void noopDialogSetup(Dialog v) {}
    
    /**
     * An empty PIN shows an information alert attached to the same dialog and returns without
     * sending anything; otherwise the request carries the fund info, the movement, the title and
     * the PIN.
     */
    private void submitPin(Dialog dialog) {
 	   String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        if (TextUtils.isEmpty(pin)) {

     	   hideDialogBanner();
     	   AlertOptions alertOptions = new AlertOptions()
     	   	.addAlert(new AlertMessage(getString(R.string.mensagem_pin_vazio), AlertType.INFORMATION_ALERT)).setDialog(dialog);
     	   	AlertBuilder.showWithOptions(getActivity(), alertOptions);
               return;
           }

           ServiceRequests.cancelFundMovementAlt(createConfirmListener() ,  createErrorListener(), false, fundInfo,movement, title,pin, getScreenTag());
       }
       
    /**
     * With fund title "F" and title "100 EUR", the dialog title reads the request text followed by
     * " F - 100 EUR.".
     */
    private void showCancelDialog() {
	   
    	   String cancelFundMovement = getString(R.string.pedido_anulacao_movimento_desistencia) + " " + fundTitle + " - " + title +".";
    	   DialogBuilder builder = new DialogBuilder(DialogType.GENERAL_BUTTON)
    	   	.setSize(DialogSize.FIT_DIALOG)
    	   	.setTitle(cancelFundMovement);
    	   	builder.addButton(this::onCancelConfirmed, requireActivity().getString(R.string.confirm));
    	   	builder.addButton(Dialog::dismiss, requireActivity().getString(R.string.cartao_acao_cancelar));
    	   	DialogFactory.createDialog(getActivity(), builder).show();
       }
       
    private void showPinDialog() {
    	DialogBuilder builder = new DialogBuilder(DialogType.INSERIR_PIN)
    		.setSize(DialogSize.FULLSCREEN)
    		.setTitle(getString(R.string.anular_movimento_fundo_auto))
    		.setMessage(getString(R.string.mensagem_inserir_pin));
    		builder.setExtraButton(FundMovementFragment::noopDialogSetup);
    		builder.addButton(this::submitPin, getString(R.string.go));
    		// progressDialog is kept so the error listener can show server codes inside this PIN
    		// dialog.
    		progressDialog = DialogFactory.createDialog(getActivity(), builder);
    		progressDialog.show();
    	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
      binding = DataBindingUtil.inflate(inflater, R.layout.refresh, container, false);
      
      return binding.getRoot();
    }
    
    /**
     * Used only when there is no movement, placing the fixed detail title in the layout's title
     * view.
     */
    protected void applyTitle() {
      stopSwipeRefresh();
      String screenTitle = getString(R.string.detalhe_movimento_fundo);
      ((TextView) requireView().findViewById(R.id.p_titulo)).setText(screenTitle);
    }
    
    /**
     * The argument must be a MovimentoFundoOutput, or the cast throws ClassCastException.
     */
    public void loadReceipt(Serializable mainObject) {
  	    MovimentoFundoOutput fundMovement = (MovimentoFundoOutput) mainObject;
            receipt = new DravizoFundoInput(
                    fundMovement.getStrHash(),
                    ""
            );
    }
    
    @Override
  	public void onSaveInstanceState(Bundle outState) {
  		outState.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_MOVIMENTO", movement );
  		outState.putSerializable( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO",fundInfo);
  		// The title was stored with putSerializable in newInstance; getString reads it back either
  		// way because the value is a String.
  		outState.putString( "com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE", title);
  		outState.putString( "com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", fundTitle);
  		
  		super.onSaveInstanceState(outState);
  	}
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Arguments are the fallback on first creation, so the fragment must be built with
    	// arguments, as newInstance does, or the reads below fail.
    	if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
    if (getActivity() == null || getView() == null) { 
    	return;
    }
    
    movement = (MovimentoFundoOutput) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_MOVIMENTO");
    fundInfo= (InfoFundoOutput) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO");
    title=savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE","");;
    fundTitle=savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE","");;
    
    setScreenTitle(title);
    
    // Each branch below stops the refresh again, so the indicator never stays on.
    startSwipeRefresh();		

    if (movement != null) {
      showMovementDetails();
    } else {
      applyTitle();
      stopSwipeRefresh();
    }
    
    
  }

  /**
   * Empty, so a pull to refresh changes nothing on this screen.
   */
  @Override
  public void onRefresh() {
  }

  @Override
	public MenuOption getMenuMode() {
		return MenuOption.FUNDOS;
	}
	
	/**
	 * The toolbar has a back button on the left that also follows the back key, and a menu toggle
	 * on the right; validate runs after all settings are in place.
	 */
	@Override
	public ToolbarConfig getSlidingConfig() {
		ToolbarConfig config = new ToolbarConfig(getActivity());
		
		//titulo:
		config.setTitle(screenTitle);

		//config barra de topo:
		config.setCustomViewId(R.layout.toolbar_normal_back);
		config.setBackButton(ToolbarLocation.LOCATION_LEFT);
		config.useBackKeyForBack();
		config.setMenuButton(ToolbarLocation.LOCATION_RIGHT);
		config.bindMenuToggle();
		
		config.validate();
		
		return config;
	}
  
}
