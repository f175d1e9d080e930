/*
 * Maps a layout resource id and its inflated root view to the ViewDataBinding subclass that wraps
 * that view, as an androidx DataBinderMapper. A static block fills a SparseIntArray from resource
 * ids to internal ids 1 to 72, and getDataBinder looks up the id it is given in that table; a
 * missing key reads as 0 and yields null. For a known id the root view's tag must be present, and
 * the internal id picks one of two private creation methods. Each creation method's switch
 * compares the tag against fixed strings and either constructs the matching binding or throws.
 * collectDependencies adds one more mapper from the base adapters library, and the table is
 * written only in the static initializer and read everywhere else.
 */
package com.rensatec.mobile.pt;

import app.databinding.ProgressPagerBinding;
import app.databinding.SettingsFormBinding;
import app.databinding.RadioGroupFormBinding;
import app.databinding.ImageScrollBinding;
import app.databinding.ImageListItemBinding;
import app.databinding.WebPagerLayoutBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.FormPanelBinding;
import app.databinding.AutoCompleteBinding;
import app.databinding.SummaryFormBinding;
import app.databinding.CheckBoxRowBinding;
import app.databinding.ScrollTitleBinding;
import app.databinding.ScreenFormBinding;
import app.databinding.ExtendedFormBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.FormPanelBinding2;
import app.databinding.WebViewBinding;
import app.databinding.TransferFormBinding;
import app.databinding.SummaryBinding;
import app.databinding.ListItemImageBinding;
import app.databinding.PdfViewerBinding;
import app.databinding.HeaderBinding;
import app.databinding.ListContainerBinding;
import app.databinding.ListScreenBinding;
import app.databinding.OperativeFormBinding4;
import app.databinding.ListPanelBinding2;
import app.databinding.SelectionFormBinding;
import app.databinding.OperativeSpinnerBinding;
import app.databinding.SelectionPanelBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.ButtonPairBindingImpl;
import app.databinding.SearchListBindingImpl;
import app.databinding.DualButtonBindingImpl;
import app.databinding.FooterPanelBindingImpl;
import app.databinding.ActionBarBindingImpl;
import app.databinding.TransferFormBinding2;
import app.databinding.ListRefreshFrameBinding;
import app.databinding.ItemSummaryBinding;
import app.databinding.PaymentFormExtendedBinding;
import app.databinding.ListRefreshFrameVariantBinding;
import app.databinding.ButtonGroupLayoutBinding;
import app.databinding.ListNoteLayoutBinding;
import app.databinding.SearchToggleLayoutBinding;
import app.databinding.ScrollContentBindingImpl;
import app.databinding.QuieroListBindingImpl;
import app.databinding.RadioGroupBindingImpl;
import app.databinding.RadioGroupLayoutBinding;
import app.databinding.SwipeRefreshBindingImpl;
import app.databinding.SwitchBindingImpl;
import app.databinding.PopupLayoutBindingImpl;
import app.databinding.WebViewBindingImpl;
import app.databinding.RecyclerViewBindingImpl;
import app.databinding.ActionBindingImpl;
import app.databinding.ScrollFormBinding;
import app.databinding.ButtonPanelBinding;
import app.databinding.PopupOptionsBinding;
import app.databinding.DateFormBinding;
import app.databinding.TitleBinding2;
import app.databinding.PopupBinding;
import app.databinding.RefreshListBinding;
import app.databinding.ActionBarBinding2;
import app.databinding.ListBinding;
import app.databinding.RecyclerPanelBinding;
import app.databinding.ExpandedFormBinding;
import app.databinding.FormFieldsContentBinding;
import app.databinding.ListRefreshSimpleBinding;
import app.databinding.ItemRowDetailBinding;
import app.databinding.DetailCardFullBinding;
import app.databinding.ToolbarContentBinding;
import app.databinding.ButtonRowContentBinding;
import app.databinding.ActionBarContentBinding;
import app.databinding.ToggleGroupContentBinding;
import app.databinding.ListContentBinding;
import app.databinding.SwipeListBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and holds no instance state, so every instance answers
 * from the one static table. Both creation methods are private and reached only through the
 * single-view getDataBinder, which keeps the rule that any internal id reaching a creation switch
 * lies between 1 and 72.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 72 with no gaps and no zero. Zero is excluded because
   * SparseIntArray.get returns 0 for a missing key, so a layout mapped to 0 would look unknown.
   * The order also fixes dispatch: (id - 1) / 50 sends 1 to 50 to the first creation method and 51
   * to 72 to the second.
   */
  private static final int LAYOUT_ACCOUNTDETAILCLICK = 1;

  private static final int LAYOUT_DIALOGPROXYLOOKUPCHOOSEACCOUNT = 2;

  private static final int LAYOUT_DIALOGPROXYLOOKUPCHOOSENAME = 3;

  private static final int LAYOUT_DIALOGVOPCOP = 4;

  private static final int LAYOUT_DIALOGFRAGMENTACCOUNTINFO = 5;

  private static final int LAYOUT_DIALOGFRAGMENTMESSAGEPOPIN = 6;

  private static final int LAYOUT_DIALOGFRAGMENTOPERATIONTICKET = 7;

  private static final int LAYOUT_DIALOGFRAGMENTROOTINFO = 8;

  private static final int LAYOUT_FRAGMENTABOUT = 9;

  private static final int LAYOUT_FRAGMENTACESSOCLIENTES = 10;

  private static final int LAYOUT_FRAGMENTACESSOCLIENTESSAVED = 11;

  private static final int LAYOUT_FRAGMENTACTIVARCARTAO = 12;

  private static final int LAYOUT_FRAGMENTAGGREGATED = 13;

  private static final int LAYOUT_FRAGMENTBLOQUEIOTEMPORARIO = 14;

  private static final int LAYOUT_FRAGMENTCAMERABILLREADER = 15;

  private static final int LAYOUT_FRAGMENTCANCELARCARTAO = 16;

  private static final int LAYOUT_FRAGMENTCARREGAMENTOS = 17;

  private static final int LAYOUT_FRAGMENTCARREGAMENTOSCARTAO = 18;

  private static final int LAYOUT_FRAGMENTCONFIRMACAO = 19;

  private static final int LAYOUT_FRAGMENTCONSENTIMENTODETAIL = 20;

  private static final int LAYOUT_FRAGMENTCONTACTPRIVATE = 21;

  private static final int LAYOUT_FRAGMENTCONTACTSERVICE = 22;

  private static final int LAYOUT_FRAGMENTCONTACTOSGERAIS = 23;

  private static final int LAYOUT_FRAGMENTCONVERSACAO = 24;

  private static final int LAYOUT_FRAGMENTCORREIOSEGURODETALHE = 25;

  private static final int LAYOUT_FRAGMENTDEPOSITMOBILIZATION = 26;

  private static final int LAYOUT_FRAGMENTDEPOSITSUBSCRIPTION = 27;

  private static final int LAYOUT_FRAGMENTDETAIL = 28;

  private static final int LAYOUT_FRAGMENTDETALHEAGENCIA = 29;

  private static final int LAYOUT_FRAGMENTDIRECTDEBITDETAIL = 30;

  private static final int LAYOUT_FRAGMENTDISCLAIMER = 31;

  private static final int LAYOUT_FRAGMENTEMAILSALTERNATIVOS = 32;

  private static final int LAYOUT_FRAGMENTFILTER = 33;

  private static final int LAYOUT_FRAGMENTFUNDOMOVIMENTODETALHE = 34;

  private static final int LAYOUT_FRAGMENTFUNDOQCE = 35;

  private static final int LAYOUT_FRAGMENTGLOBALPOSITION = 36;

  private static final int LAYOUT_FRAGMENTGRAFICOCONTAS = 37;

  private static final int LAYOUT_FRAGMENTGRAFICOVALORES = 38;

  private static final int LAYOUT_FRAGMENTINTROSCREEN = 39;

  private static final int LAYOUT_FRAGMENTMAINSCREEN = 40;

  private static final int LAYOUT_FRAGMENTMAISPERTO = 41;

  private static final int LAYOUT_FRAGMENTMAPSDISCLAIMER = 42;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAIL = 43;

  private static final int LAYOUT_FRAGMENTPAGAMENTOS = 44;

  private static final int LAYOUT_FRAGMENTPDFVIEW = 45;

  private static final int LAYOUT_FRAGMENTPERSONALAREA = 46;

  private static final int LAYOUT_FRAGMENTPOLITICAPRIVCONFIRM = 47;

  private static final int LAYOUT_FRAGMENTPOLITICAPRIVACIDADE = 48;

  private static final int LAYOUT_FRAGMENTPOLITICAPRIVACIDADEERROR = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 is 0, so its case must sit in
   * createBindingForLayoutsOneToFifty. Inserting a constant anywhere above shifts every later
   * value up by one and moves this layout into the second block, whose switch would then have to
   * hold its case.
   */
  private static final int LAYOUT_FRAGMENTPOLITICAPRIVACIDADETHANKS = 50;

  /**
   * First id of the second block: (51 - 1) / 50 is 1, so getDataBinder routes this layout to
   * createBindingForLayoutsFiftyOneToSeventyTwo.
   */
  private static final int LAYOUT_FRAGMENTPROFILEIMAGE = 51;

  private static final int LAYOUT_FRAGMENTQUIERO = 52;

  private static final int LAYOUT_FRAGMENTREDEAGENCIAS = 53;

  private static final int LAYOUT_FRAGMENTSAVEDOPERATIONS = 54;

  private static final int LAYOUT_FRAGMENTSETTINGS = 55;

  private static final int LAYOUT_FRAGMENTSPIN = 56;

  private static final int LAYOUT_FRAGMENTSPINBUTTONCELL = 57;

  private static final int LAYOUT_FRAGMENTSPINDATACELL = 58;

  private static final int LAYOUT_FRAGMENTSPINDATALINES = 59;

  private static final int LAYOUT_FRAGMENTSPINDOUBLEBUTTONCELL = 60;

  private static final int LAYOUT_FRAGMENTSPINIMAGEBUTTONCELL = 61;

  private static final int LAYOUT_FRAGMENTSPINSIMPLEBUTTONCELL = 62;

  private static final int LAYOUT_FRAGMENTSTOCKMARKET = 63;

  private static final int LAYOUT_FRAGMENTTELEFONESALTERNATIVOS = 64;

  private static final int LAYOUT_FRAGMENTTEMPORARYBLOCKCARD = 65;

  private static final int LAYOUT_FRAGMENTTRADE = 66;

  private static final int LAYOUT_FRAGMENTTRADECONFIRMATION = 67;

  private static final int LAYOUT_FRAGMENTTRANSFERENCIAS = 68;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 69;

  private static final int LAYOUT_LAYOUTINTROVIEWPAGER = 70;

  private static final int LAYOUT_NAVIGATION = 71;

  /**
   * Highest internal id: (72 - 1) / 50 is 1. A constant above 100 would give method index 2, which
   * the dispatch switch in getDataBinder has no case for, so that layout would fall through to the
   * final return null.
   */
  private static final int LAYOUT_XYCHARTLAYOUT = 72;

  /**
   * Keys are layout resource ids as passed to getDataBinder, and values are the internal ids
   * above. The initial capacity of 72 equals the number of put calls in the static block, so
   * filling it needs no growth. The array keeps its keys sorted and get uses binary search, so
   * lookup cost grows with the log of the entry count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // Every internal constant must be put here exactly once. A constant with no put is never
    // looked up, so its layout always yields null. Putting the same resource id twice keeps only
    // the later value. Each key is the layout the screens inflate (by name or numeric id); the root
    // tags checked below keep the original layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail, LAYOUT_ACCOUNTDETAILCLICK);
    // This key is an integer literal rather than an R.layout field. The lookup compares ints only,
    // so the layoutId a caller passes must equal this value exactly for the dialog's binding to be
    // found.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492925, LAYOUT_DIALOGPROXYLOOKUPCHOOSEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_proxylookup_choose_name, LAYOUT_DIALOGPROXYLOOKUPCHOOSENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vop_cop, LAYOUT_DIALOGVOPCOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_buttons, LAYOUT_DIALOGFRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action, LAYOUT_DIALOGFRAGMENTMESSAGEPOPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_options, LAYOUT_DIALOGFRAGMENTOPERATIONTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_base, LAYOUT_DIALOGFRAGMENTROOTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_base, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_acesso_clientes, LAYOUT_FRAGMENTACESSOCLIENTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_acesso_clientes_saved, LAYOUT_FRAGMENTACESSOCLIENTESSAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_activate, LAYOUT_FRAGMENTACTIVARCARTAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_refresh_panel, LAYOUT_FRAGMENTAGGREGATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_seal_change_password, LAYOUT_FRAGMENTBLOQUEIOTEMPORARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_form, LAYOUT_FRAGMENTCAMERABILLREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_form, LAYOUT_FRAGMENTCANCELARCARTAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amount_form, LAYOUT_FRAGMENTCARREGAMENTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_form, LAYOUT_FRAGMENTCARREGAMENTOSCARTAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_layout, LAYOUT_FRAGMENTCONFIRMACAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler, LAYOUT_FRAGMENTCONSENTIMENTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operative_form_3, LAYOUT_FRAGMENTCONTACTPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_info, LAYOUT_FRAGMENTCONTACTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_screen2, LAYOUT_FRAGMENTCONTACTOSGERAIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_list, LAYOUT_FRAGMENTCONVERSACAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_panel, LAYOUT_FRAGMENTCORREIOSEGURODETALHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492957, LAYOUT_FRAGMENTDEPOSITMOBILIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_form, LAYOUT_FRAGMENTDEPOSITSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_note, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_detail, LAYOUT_FRAGMENTDETALHEAGENCIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_refresh, LAYOUT_FRAGMENTDIRECTDEBITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disclaimer, LAYOUT_FRAGMENTDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form, LAYOUT_FRAGMENTEMAILSALTERNATIVOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_pattern, LAYOUT_FRAGMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refresh, LAYOUT_FRAGMENTFUNDOMOVIMENTODETALHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_base, LAYOUT_FRAGMENTFUNDOQCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_refresh, LAYOUT_FRAGMENTGLOBALPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_FRAGMENTGRAFICOCONTAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492971, LAYOUT_FRAGMENTGRAFICOVALORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager, LAYOUT_FRAGMENTINTROSCREEN);
    // One key serves two resource configurations of the same layout. The creation method tells
    // them apart by tag and returns a different binding class for each.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_pager, LAYOUT_FRAGMENTMAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_bar, LAYOUT_FRAGMENTMAISPERTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maps_disclaimer, LAYOUT_FRAGMENTMAPSDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_detail, LAYOUT_FRAGMENTNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_base_detail, LAYOUT_FRAGMENTPAGAMENTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf, LAYOUT_FRAGMENTPDFVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container, LAYOUT_FRAGMENTPERSONALAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_on_process_selection, LAYOUT_FRAGMENTPOLITICAPRIVCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gdpr2, LAYOUT_FRAGMENTPOLITICAPRIVACIDADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.political_announce, LAYOUT_FRAGMENTPOLITICAPRIVACIDADEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.political_position, LAYOUT_FRAGMENTPOLITICAPRIVACIDADETHANKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_image, LAYOUT_FRAGMENTPROFILEIMAGE);
    // Like the main-screen key, this one is resolved by tag into one of two binding classes: one
    // for the sw600dp variant and one for the default variant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiero, LAYOUT_FRAGMENTQUIERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_toggle, LAYOUT_FRAGMENTREDEAGENCIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.relative_refresh, LAYOUT_FRAGMENTSAVEDOPERATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch, LAYOUT_FRAGMENTSETTINGS);
    // A literal key is a plain int with no link to R, so nothing at build time ties it to the
    // layout it stands for. If the id assigned to one of these spin layouts differs, the lookup
    // misses and the caller gets null rather than an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492993, LAYOUT_FRAGMENTSPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492994, LAYOUT_FRAGMENTSPINBUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492995, LAYOUT_FRAGMENTSPINDATACELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spin_data_lines, LAYOUT_FRAGMENTSPINDATALINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492997, LAYOUT_FRAGMENTSPINDOUBLEBUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492998, LAYOUT_FRAGMENTSPINIMAGEBUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492999, LAYOUT_FRAGMENTSPINSIMPLEBUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stockmarket, LAYOUT_FRAGMENTSTOCKMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493004, LAYOUT_FRAGMENTTELEFONESALTERNATIVOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_list, LAYOUT_FRAGMENTTEMPORARYBLOCKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operative_form, LAYOUT_FRAGMENTTRADE);
    // Two more literal keys, mapping to ids 67 and 68. Both fall in the second block, since (67 -
    // 1) / 50 and (68 - 1) / 50 are both 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493009, LAYOUT_FRAGMENTTRADECONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493010, LAYOUT_FRAGMENTTRANSFERENCIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item, LAYOUT_LAYOUTINTROVIEWPAGER);
    // Navigation and the chart layout are also keyed by literals. Their internal ids 71 and 72 are
    // the last two handled by the second creation method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493091, LAYOUT_NAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493133, LAYOUT_XYCHARTLAYOUT);
  }

  /**
   * Returns a new list on each call, holding a new instance of the base adapters library mapper.
   * The framework can then also consult that mapper for layouts and binding ids this class does
   * not map. The caller may change the returned list without touching this instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a layout with a single root view. An unknown layout id yields null, and
   * a known id with an untagged root throws RuntimeException. A known id whose tag matches none of
   * its expected strings throws IllegalArgumentException from the creation method. Only a matching
   * tag produces a binding, and a new binding object is built on every call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so any layout id not put in the static
    // block reads as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No internal id is 0, so this single test separates known layouts from unknown ones. For an
    // unknown id the view is never touched, so even a null view passes through to return null
    // without an exception.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. It records which resource variant was inflated and
      // is passed down so the creation method can choose the binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any variant. Lookup therefore
        // stops here with an unchecked exception instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 per method.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Trace: fragment_quiero maps to 52, and (52 - 1) / 50 is 1, so case 1 runs. item_detail
      // maps to 1, and (1 - 1) / 50 is 0, so case 0 runs. Since the internal ids stop at 72, no
      // other index occurs.
      switch(methodIndex) {
        case 0: {
          return createBindingForLayoutsOneToFifty(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForLayoutsFiftyOneToSeventyTwo(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for unknown layout ids. For known ids both switch cases return the creation
    // method's result, and every case inside those methods returns or throws.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. When the layout is known it checks the
   * first view's tag, but it then returns null in every path, so none of the layouts listed here
   * gets a binding through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below cannot go out of bounds. A null or empty array returns
    // null even for a known layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload; an absent key reads as 0 and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A null views[0] throws NullPointerException at
      // this call.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // When the tag is present, known and unknown layout ids alike end here.
    return null;
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the tag with one or two fixed
   * strings of the form folder/name_0 and builds the matching binding on the root view. On a
   * mismatch it throws IllegalArgumentException naming the expected layout and the tag received.
   */
  private final ViewDataBinding createBindingForLayoutsOneToFifty(
      DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // Every case ends in a return or a throw, so no case falls through into the next one.
    switch(localizedLayoutId) {
      case  LAYOUT_ACCOUNTDETAILCLICK: {
        // Trace: a view inflated from item_detail is looked up as 1, and its tag must be exactly
        // layout/account_detail_click_0 for an ItemSummaryBinding to be built. equals is called on
        // the literal, so a non-String tag is never equal and goes to the throw.
        if ("layout/account_detail_click_0".equals(tag)) {
          return new ItemSummaryBinding(bindingComponent, view);
        }
        // Concatenation prints the tag through its toString, so the message shows what the view
        // actually carried. This helps spot a view passed with the wrong layout id.
        throw new IllegalArgumentException("The tag for account_detail_click is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROXYLOOKUPCHOOSEACCOUNT: {
        if ("layout/dialog_proxylookup_choose_account_0".equals(tag)) {
          return new ButtonGroupLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_proxylookup_choose_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROXYLOOKUPCHOOSENAME: {
        if ("layout/dialog_proxylookup_choose_name_0".equals(tag)) {
          return new RadioGroupLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_proxylookup_choose_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVOPCOP: {
        if ("layout/dialog_vop_cop_0".equals(tag)) {
          return new RadioGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vop_cop is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTACCOUNTINFO: {
        if ("layout/dialogfragment_account_info_0".equals(tag)) {
          return new PopupLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTMESSAGEPOPIN: {
        if ("layout/dialogfragment_message_popin_0".equals(tag)) {
          return new ActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_message_popin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTOPERATIONTICKET: {
        if ("layout/dialogfragment_operation_ticket_0".equals(tag)) {
          return new PopupOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_operation_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTROOTINFO: {
        if ("layout/dialogfragment_root_info_0".equals(tag)) {
          return new PopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_root_info is invalid. Received: " + tag);
      }
      // Internal id 9, keyed by R.layout.list_base in the static block. The tag still has to match
      // exactly; sharing a key with no other layout means no second variant is accepted.
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new ListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACESSOCLIENTES: {
        if ("layout/fragment_acesso_clientes_0".equals(tag)) {
          return new FormFieldsContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_acesso_clientes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACESSOCLIENTESSAVED: {
        if ("layout/fragment_acesso_clientes_saved_0".equals(tag)) {
          return new DetailCardFullBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_acesso_clientes_saved is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVARCARTAO: {
        if ("layout/fragment_activar_cartao_0".equals(tag)) {
          return new ActionBarContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activar_cartao is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGGREGATED: {
        if ("layout/fragment_aggregated_0".equals(tag)) {
          return new SwipeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aggregated is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLOQUEIOTEMPORARIO: {
        if ("layout/fragment_bloqueio_temporario_0".equals(tag)) {
          return new RadioGroupFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bloqueio_temporario is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERABILLREADER: {
        if ("layout/fragment_camerabillreader_0".equals(tag)) {
          return new SwitchRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camerabillreader is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCANCELARCARTAO: {
        if ("layout/fragment_cancelar_cartao_0".equals(tag)) {
          return new SummaryFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cancelar_cartao is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARREGAMENTOS: {
        if ("layout/fragment_carregamentos_0".equals(tag)) {
          return new ScreenFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_carregamentos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARREGAMENTOSCARTAO: {
        if ("layout/fragment_carregamentoscartao_0".equals(tag)) {
          return new FormPanelBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_carregamentoscartao is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMACAO: {
        if ("layout/fragment_confirmacao_0".equals(tag)) {
          return new SummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirmacao is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONSENTIMENTODETAIL: {
        if ("layout/fragment_consentimento_detail_0".equals(tag)) {
          return new HeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_consentimento_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTPRIVATE: {
        if ("layout/fragment_contact_private_0".equals(tag)) {
          return new OperativeFormBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_private is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTSERVICE: {
        if ("layout/fragment_contact_service_0".equals(tag)) {
          return new OperativeSpinnerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_service is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTOSGERAIS: {
        if ("layout/fragment_contactos_gerais_0".equals(tag)) {
          return new ListScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contactos_gerais is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONVERSACAO: {
        if ("layout/fragment_conversacao_0".equals(tag)) {
          return new SearchListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversacao is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCORREIOSEGURODETALHE: {
        if ("layout/fragment_evlavio_detalhe_0".equals(tag)) {
          return new FooterPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_evlavio_detalhe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEPOSITMOBILIZATION: {
        if ("layout/fragment_deposit_mobilization_0".equals(tag)) {
          return new TransferFormBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deposit_mobilization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEPOSITSUBSCRIPTION: {
        if ("layout/fragment_deposit_subscription_0".equals(tag)) {
          return new PaymentFormExtendedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deposit_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAIL: {
        if ("layout/fragment_detail_0".equals(tag)) {
          return new ListNoteLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETALHEAGENCIA: {
        if ("layout/fragment_detalhe_agencia_0".equals(tag)) {
          return new ScrollContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detalhe_agencia is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIRECTDEBITDETAIL: {
        if ("layout/fragment_directdebit_detail_0".equals(tag)) {
          return new SwipeRefreshBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_directdebit_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCLAIMER: {
        if ("layout/fragment_disclaimer_0".equals(tag)) {
          return new WebViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_disclaimer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILSALTERNATIVOS: {
        if ("layout/fragment_emails_alternativos_0".equals(tag)) {
          return new ScrollFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emails_alternativos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTER: {
        if ("layout/fragment_filter_0".equals(tag)) {
          return new DateFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUNDOMOVIMENTODETALHE: {
        if ("layout/fragment_fundo_movimento_detalhe_0".equals(tag)) {
          return new RefreshListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fundo_movimento_detalhe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUNDOQCE: {
        if ("layout/fragment_fundo_qce_0".equals(tag)) {
          return new RecyclerPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fundo_qce is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGLOBALPOSITION: {
        if ("layout/fragment_global_position_0".equals(tag)) {
          return new ListRefreshSimpleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_position is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGRAFICOCONTAS: {
        if ("layout/fragment_grafico_contas_0".equals(tag)) {
          return new ToolbarContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_grafico_contas is invalid. Received: " + tag);
      }
      // Internal id 38 comes from a literal key. Once the lookup succeeds, the tag check behaves
      // the same as for layouts keyed by an R.layout field.
      case  LAYOUT_FRAGMENTGRAFICOVALORES: {
        if ("layout/fragment_grafico_valores_0".equals(tag)) {
          return new ToggleGroupContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_grafico_valores is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTROSCREEN: {
        if ("layout/fragment_intro_screen_0".equals(tag)) {
          return new ProgressPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINSCREEN: {
        // Two tags are accepted here. The variant from the sw600dp-land resource folder yields
        // WebPagerLayoutBinding, and the default folder yields ImageScrollBinding. The tests are
        // exact and disjoint, so their order does not change the result. Code that casts the
        // result must allow for either class, depending on the device configuration that inflated
        // the view.
        if ("layout-sw600dp-land/fragment_main_screen_0".equals(tag)) {
          return new WebPagerLayoutBinding(bindingComponent, view);
        }
        if ("layout/fragment_main_screen_0".equals(tag)) {
          return new ImageScrollBinding(bindingComponent, view);
        }
        // Reached when the tag matches neither variant, including a tag from any configuration
        // folder not listed above.
        throw new IllegalArgumentException("The tag for fragment_main_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAISPERTO: {
        if ("layout/fragment_mais_perto_0".equals(tag)) {
          return new AutoCompleteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mais_perto is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPSDISCLAIMER: {
        if ("layout/fragment_maps_disclaimer_0".equals(tag)) {
          return new ScrollTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maps_disclaimer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONDETAIL: {
        if ("layout/fragment_notification_detail_0".equals(tag)) {
          return new SwipeRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAGAMENTOS: {
        if ("layout/fragment_pagamentos_0".equals(tag)) {
          return new TransferFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pagamentos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPDFVIEW: {
        if ("layout/fragment_pdfview_0".equals(tag)) {
          return new PdfViewerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdfview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALAREA: {
        if ("layout/fragment_personal_area_0".equals(tag)) {
          return new ListScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_area is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLITICAPRIVCONFIRM: {
        if ("layout/fragment_politica_priv_confirm_0".equals(tag)) {
          return new SelectionFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_politica_priv_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLITICAPRIVACIDADE: {
        if ("layout/fragment_politica_privacidade_0".equals(tag)) {
          return new SelectionPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_politica_privacidade is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLITICAPRIVACIDADEERROR: {
        if ("layout/fragment_politica_privacidade_error_0".equals(tag)) {
          return new ButtonPairBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_politica_privacidade_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLITICAPRIVACIDADETHANKS: {
        if ("layout/fragment_politica_privacidade_thanks_0".equals(tag)) {
          return new DualButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_politica_privacidade_thanks is invalid. Received: " + tag);
      }
    }
    // Reachable only if this method is given an id outside 1 to 50. getDataBinder routes only
    // those ids here, so every call returns a binding or throws.
    return null;
  }

  /**
   * Same contract as the first creation method, for internal ids 51 to 72. getDataBinder sends an
   * id here when (id - 1) / 50 equals 1.
   */
  private final ViewDataBinding createBindingForLayoutsFiftyOneToSeventyTwo(
      DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTPROFILEIMAGE: {
        if ("layout/fragment_profile_image_0".equals(tag)) {
          return new ActionBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIERO: {
        // fragment_quiero has an sw600dp variant (smallest width of at least 600dp, in any
        // orientation) and a default one. The first yields ListRefreshFrameVariantBinding and the
        // second ListRefreshFrameBinding. Unlike the main-screen case, the wider variant carries
        // no orientation qualifier.
        if ("layout-sw600dp/fragment_quiero_0".equals(tag)) {
          return new ListRefreshFrameVariantBinding(bindingComponent, view);
        }
        if ("layout/fragment_quiero_0".equals(tag)) {
          return new ListRefreshFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiero is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDEAGENCIAS: {
        if ("layout/fragment_rede_agencias_0".equals(tag)) {
          return new SearchToggleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rede_agencias is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDOPERATIONS: {
        if ("layout/fragment_saved_operations_0".equals(tag)) {
          return new QuieroListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saved_operations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SwitchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // Keyed by a literal resource id in the static block. If that key and the inflated layout's
      // id differ, execution never reaches this case, and getDataBinder returns null instead of
      // throwing.
      case  LAYOUT_FRAGMENTSPIN: {
        if ("layout/fragment_spin_0".equals(tag)) {
          return new RecyclerViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINBUTTONCELL: {
        if ("layout/fragment_spin_button_cell_0".equals(tag)) {
          return new ButtonPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_button_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINDATACELL: {
        if ("layout/fragment_spin_data_cell_0".equals(tag)) {
          return new TitleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_data_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINDATALINES: {
        if ("layout/fragment_spin_data_lines_0".equals(tag)) {
          return new ActionBarBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_data_lines is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINDOUBLEBUTTONCELL: {
        if ("layout/fragment_spin_double_button_cell_0".equals(tag)) {
          return new ExpandedFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_double_button_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINIMAGEBUTTONCELL: {
        if ("layout/fragment_spin_image_button_cell_0".equals(tag)) {
          return new ItemRowDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_image_button_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPINSIMPLEBUTTONCELL: {
        if ("layout/fragment_spin_simple_button_cell_0".equals(tag)) {
          return new ButtonRowContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spin_simple_button_cell is invalid. Received: " + tag);
      }
      // Internal id 63, keyed by R.layout.fragment_stockmarket. The tag is still compared, so a
      // root tagged from a different layout throws even though the key matched.
      case  LAYOUT_FRAGMENTSTOCKMARKET: {
        if ("layout/fragment_stockmarket_0".equals(tag)) {
          return new ListContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stockmarket is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTELEFONESALTERNATIVOS: {
        if ("layout/fragment_telefones_alternativos_0".equals(tag)) {
          return new SettingsFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_telefones_alternativos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPORARYBLOCKCARD: {
        if ("layout/fragment_temporary_block_card_0".equals(tag)) {
          return new ImageListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temporary_block_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRADE: {
        if ("layout/fragment_trade_0".equals(tag)) {
          return new FormPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trade is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRADECONFIRMATION: {
        if ("layout/fragment_trade_confirmation_0".equals(tag)) {
          return new CheckBoxRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trade_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSFERENCIAS: {
        if ("layout/fragment_transferencias_0".equals(tag)) {
          return new ExtendedFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transferencias is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new WebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINTROVIEWPAGER: {
        if ("layout/layout_intro_viewpager_0".equals(tag)) {
          return new ListItemImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_intro_viewpager is invalid. Received: " + tag);
      }
      // Internal id 71, from a literal key. The tag is still checked, so a view tagged from
      // another layout throws here rather than being bound as navigation.
      case  LAYOUT_NAVIGATION: {
        if ("layout/navigation_0".equals(tag)) {
          return new ListContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for navigation is invalid. Received: " + tag);
      }
      // Last case: 72 is the highest value the table holds, so this switch covers every id the
      // dispatch in getDataBinder can pass in.
      case  LAYOUT_XYCHARTLAYOUT: {
        if ("layout/xy_chart_layout_0".equals(tag)) {
          return new ListPanelBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for xy_chart_layout is invalid. Received: " + tag);
      }
    }
    // As at the end of the first creation method, ids 51 to 72 never get here, because each of
    // them returns or throws above.
    return null;
  }
}
