/*
 * Maps the in-store style module's data-binding layouts to their binding classes, in both
 * directions. getDataBinder turns a layout's resource id into a local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the binding; getLayoutId
 * goes from a tag string back to the resource id through InnerLayoutIdLookup. The two tables and
 * the switch must list the same layouts with the same tag strings, or a tag resolved by
 * getLayoutId will not bind. collectDependencies returns the androidx base adapters mapper as the
 * one dependency.
 */
package com.jalladex.carrefour.instore.style;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the in-store style module: its data-binding layouts and the binding classes built for them.
 * Local ids run from 1 in the order of the layout names; 0 is the "absent" value of the lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local ids exist only as switch labels in getDataBinder; each must be distinct and above
   * 0, since 0 or less is read as a layout this mapper does not know.
   */
  private static final int LAYOUT_FRAGMENTREFERRALPROGRAMREFERFRIEND = 1;

  private static final int LAYOUT_INSTOREERROR = 2;

  private static final int LAYOUT_INSTORECUSTOMALERTDIALOG = 3;

  private static final int LAYOUT_LAYOUTINSTORE = 4;

  private static final int LAYOUT_LOYALTYCLUBCARDDIALOGLAYOUT = 5;

  private static final int LAYOUT_REFERRALBOTTOMSHEETFRAGMENT = 6;

  private static final int LAYOUT_VIEWBOTTOMTOTALAMOUNT = 7;

  private static final int LAYOUT_VIEWGRANDTOTALFLOW = 8;

  private static final int LAYOUT_VIEWPAYMENTMODEDETAILS = 9;

  private static final int LAYOUT_VIEWTERMSCONDITIONS = 10;

  private static final int LAYOUT_FRAGMENTREFERALPROGRAM = 11;

  private static final int LAYOUT_REFERRALPROGRAMPAGE = 12;

  private static final int LAYOUT_FRAGMENTREFERRALPROMOCODES = 13;

  private static final int LAYOUT_FRAGMENTSELECTPAYMENTOPTIONS = 14;

  private static final int LAYOUT_LAYOUTINSTORETOOLBAR = 15;

  private static final int LAYOUT_VIEWADDREMOVEITEM = 16;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why no layout may take 0 as its local
   * id; 16 is only the starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Runs once when the class loads. A layout added here also needs a case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.fragment_referral_program_refer_friend, LAYOUT_FRAGMENTREFERRALPROGRAMREFERFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.in_store_error, LAYOUT_INSTOREERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.instore_custom_alertdialog, LAYOUT_INSTORECUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.layout_in_store, LAYOUT_LAYOUTINSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.loyaltyclub_card_dialog_layout, LAYOUT_LOYALTYCLUBCARDDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.referral_bottom_sheet_fragment, LAYOUT_REFERRALBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.view_bottom_total_amount, LAYOUT_VIEWBOTTOMTOTALAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.view_grand_total_flow, LAYOUT_VIEWGRANDTOTALFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.view_payment_mode_details, LAYOUT_VIEWPAYMENTMODEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.view_terms_conditions, LAYOUT_VIEWTERMSCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.fragment_referal_program, LAYOUT_FRAGMENTREFERALPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.referral_program_page, LAYOUT_REFERRALPROGRAMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.fragment_referral_promo_codes, LAYOUT_FRAGMENTREFERRALPROMOCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.fragment_select_payment_options, LAYOUT_FRAGMENTSELECTPAYMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.layout_instore_toolbar, LAYOUT_LAYOUTINSTORETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefour.instore.style.R.layout.view_add_remove_item, LAYOUT_VIEWADDREMOVEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module finds no entry, so the local id is 0 and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag names the layout; a view with no tag throws before any case is tried.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's tag ending in _0. For example, a view_add_remove_item
      // root tagged layout/view_add_remove_item_0 yields AddRemoveItemBinding, while the same
      // layout tagged layout/view_add_remove_item_1 throws IllegalArgumentException carrying the
      // received tag.
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTREFERRALPROGRAMREFERFRIEND: {
          if ("layout/fragment_referral_program_refer_friend_0".equals(tag)) {
            // The binding classes live in several packages; each must take the component and the
            // root view as its constructor arguments.
            return new com.jalladex.referralprogram.databinding.ReferFriendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral_program_refer_friend is invalid. Received: " + tag);
        }
        case LAYOUT_INSTOREERROR: {
          if ("layout/in_store_error_0".equals(tag)) {
            return new databinding.InStoreErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for in_store_error is invalid. Received: " + tag);
        }
        case LAYOUT_INSTORECUSTOMALERTDIALOG: {
          if ("layout/instore_custom_alertdialog_0".equals(tag)) {
            return new com.jalladex.carrefour.instore.style.databinding.InstoreCustomAlertdialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for instore_custom_alertdialog is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTINSTORE: {
          if ("layout/layout_in_store_0".equals(tag)) {
            return new app.instore.databinding.LayoutInStoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_in_store is invalid. Received: " + tag);
        }
        case LAYOUT_LOYALTYCLUBCARDDIALOGLAYOUT: {
          if ("layout/loyaltyclub_card_dialog_layout_0".equals(tag)) {
            return new app.databinding.LoyaltyclubCardDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loyaltyclub_card_dialog_layout is invalid. Received: " + tag);
        }
        case LAYOUT_REFERRALBOTTOMSHEETFRAGMENT: {
          if ("layout/referral_bottom_sheet_fragment_0".equals(tag)) {
            return new com.jalladex.referralprogram.databinding.ReferralBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for referral_bottom_sheet_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWBOTTOMTOTALAMOUNT: {
          if ("layout/view_bottom_total_amount_0".equals(tag)) {
            return new bindings.BottomTotalAmountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bottom_total_amount is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWGRANDTOTALFLOW: {
          if ("layout/view_grand_total_flow_0".equals(tag)) {
            return new bindings.GrandTotalFlowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_grand_total_flow is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWPAYMENTMODEDETAILS: {
          if ("layout/view_payment_mode_details_0".equals(tag)) {
            return new bindings.PaymentModeDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_payment_mode_details is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWTERMSCONDITIONS: {
          if ("layout/view_terms_conditions_0".equals(tag)) {
            return new databinding.ViewTermsConditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_terms_conditions is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTREFERALPROGRAM: {
          if ("layout/fragment_referal_program_0".equals(tag)) {
            return new com.jalladex.referralprogram.databinding.ReferralProgramBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referal_program is invalid. Received: " + tag);
        }
        case LAYOUT_REFERRALPROGRAMPAGE: {
          if ("layout/referral_program_page_0".equals(tag)) {
            return new com.jalladex.referralprogram.databinding.ReferralPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for referral_program_page is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTREFERRALPROMOCODES: {
          if ("layout/fragment_referral_promo_codes_0".equals(tag)) {
            return new referral.databinding.FragmentReferralPromoCodesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral_promo_codes is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELECTPAYMENTOPTIONS: {
          if ("layout/fragment_select_payment_options_0".equals(tag)) {
            return new databinding.FragmentSelectPaymentOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_payment_options is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTINSTORETOOLBAR: {
          if ("layout/layout_instore_toolbar_0".equals(tag)) {
            return new databinding.InstoreToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_instore_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWADDREMOVEITEM: {
          if ("layout/view_add_remove_item_0".equals(tag)) {
            return new databinding.AddRemoveItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_add_remove_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts, and also for a positive local id that has no case in the
    // switch.
    return null;
  }

  /**
   * Binding several root views is never handled here: every layout id, this module's included,
   * gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module is bound as a merge of several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same answer as an unknown tag, so the unboxing below never sees
    // null.
    if (tag == null) {
      return 0;
    }
    // For example, layout/in_store_error_0 gives R.layout.in_store_error, and a tag missing from
    // the table gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, as _all; any other id gets null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new base adapters mapper are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table fills on the first call to convertBrIdToString, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; it fills on the first call to
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key must equal the tag its case checks in getDataBinder. Traced:
      // layout/view_add_remove_item_0 gives R.layout.view_add_remove_item, which the outer table
      // maps to 16, whose case builds AddRemoveItemBinding.
      sKeys.put("layout/fragment_referral_program_refer_friend_0", com.jalladex.carrefour.instore.style.R.layout.fragment_referral_program_refer_friend);
      sKeys.put("layout/in_store_error_0", com.jalladex.carrefour.instore.style.R.layout.in_store_error);
      sKeys.put("layout/instore_custom_alertdialog_0", com.jalladex.carrefour.instore.style.R.layout.instore_custom_alertdialog);
      sKeys.put("layout/layout_in_store_0", com.jalladex.carrefour.instore.style.R.layout.layout_in_store);
      sKeys.put("layout/loyaltyclub_card_dialog_layout_0", com.jalladex.carrefour.instore.style.R.layout.loyaltyclub_card_dialog_layout);
      sKeys.put("layout/referral_bottom_sheet_fragment_0", com.jalladex.carrefour.instore.style.R.layout.referral_bottom_sheet_fragment);
      sKeys.put("layout/view_bottom_total_amount_0", com.jalladex.carrefour.instore.style.R.layout.view_bottom_total_amount);
      sKeys.put("layout/view_grand_total_flow_0", com.jalladex.carrefour.instore.style.R.layout.view_grand_total_flow);
      sKeys.put("layout/view_payment_mode_details_0", com.jalladex.carrefour.instore.style.R.layout.view_payment_mode_details);
      sKeys.put("layout/view_terms_conditions_0", com.jalladex.carrefour.instore.style.R.layout.view_terms_conditions);
      sKeys.put("layout/fragment_referal_program_0", com.jalladex.carrefour.instore.style.R.layout.fragment_referal_program);
      sKeys.put("layout/referral_program_page_0", com.jalladex.carrefour.instore.style.R.layout.referral_program_page);
      sKeys.put("layout/fragment_referral_promo_codes_0", com.jalladex.carrefour.instore.style.R.layout.fragment_referral_promo_codes);
      sKeys.put("layout/fragment_select_payment_options_0", com.jalladex.carrefour.instore.style.R.layout.fragment_select_payment_options);
      sKeys.put("layout/layout_instore_toolbar_0", com.jalladex.carrefour.instore.style.R.layout.layout_instore_toolbar);
      sKeys.put("layout/view_add_remove_item_0", com.jalladex.carrefour.instore.style.R.layout.view_add_remove_item);
    }
  }
}
