/*
 * Turns an inflated layout id, plus the tag on its root view, into the payment module's binding
 * class for thirteen layouts. getDataBinder maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local number. It builds the binding only if the root's tag is exactly the layout's name
 * with a layout/ prefix and a _0 suffix. getLayoutId does the reverse, from a tag string back to
 * the resource id. The two tables and the switch must agree: a layout added to one but not the
 * others is either unknown here or rejected with an exception.
 */
package com.teldatec.features.payment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payment.databinding.CreditCardBinding;
import app.payment.databinding.PaymentCardListBinding;
import app.payment.databinding.ViewPaymentCardBinding;
import binding.PaymentActivityBinding;
import bindings.ActivitySavedCardsBinding;
import bindings.FragmentAddUpdateCardBinding;
import bindings.GiftCardBinding;
import databinding.ActivityPaymentWebBinding;
import databinding.BarcodeScanningBinding;
import databinding.BottomsheetCardMoreOptionBinding;
import databinding.DigitalPayOnboardingBinding;
import databinding.LorletixViewBinding;
import paymentbinding.CardsListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the payment module: the saved-card stack, one card of it, a card's options
 * sheet, the gateway web page, the saved cards' screen, its card list and a card's edit screen,
 * the wallet's host and onboarding, the gift card screen with its barcode scan, one saved card's view and the hosted card payment page. Local ids run 1 to 13; 0 means "not a layout of this
 * module", and the lookup falls through
 * to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run 1 to 13 in the same order as the table and switch below; they only need to
   * be distinct and positive, since 0 is what the lookup returns for a foreign id.
   */
  private static final int LAYOUT_LAYOUTPAYMENTCARDLIST = 1;

  private static final int LAYOUT_VIEWPAYMENTCARD = 2;

  private static final int LAYOUT_BOTTOMSHEETCARDMOREOPTION = 3;

  private static final int LAYOUT_ACTIVITYPAYMENTWEB = 4;

  private static final int LAYOUT_ACTIVITYSAVEDCARDS = 5;

  private static final int LAYOUT_LORLETIXVIEW = 6;

  private static final int LAYOUT_LORLETIXONBOARDING = 7;

  private static final int LAYOUT_FRAGMENTCARDSLIST = 8;

  private static final int LAYOUT_FRAGMENTADDUPDATECARD = 9;

  private static final int LAYOUT_ACTIVITYGIFTCARD = 10;

  private static final int LAYOUT_FRAGMENTBARCODESCANNING = 11;

  private static final int LAYOUT_CREDITCARD = 12;

  private static final int LAYOUT_ACTIVITYPAYMENT = 13;

  /**
   * Sized for the thirteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paymentcard_list, LAYOUT_LAYOUTPAYMENTCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_card, LAYOUT_VIEWPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_card_more_option, LAYOUT_BOTTOMSHEETCARDMOREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_web, LAYOUT_ACTIVITYPAYMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saved_cards, LAYOUT_ACTIVITYSAVEDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lorletix_view, LAYOUT_LORLETIXVIEW);
    // Layout lorletix_onboarding maps to 7, whose case builds DigitalPayOnboardingBinding; binding
    // class names need not match layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lorletix_onboarding, LAYOUT_LORLETIXONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cards_list, LAYOUT_FRAGMENTCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_update_card, LAYOUT_FRAGMENTADDUPDATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_card, LAYOUT_ACTIVITYGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_scanning, LAYOUT_FRAGMENTBARCODESCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card, LAYOUT_CREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId is a resource id from R.layout; the lookup answers 0 for any id not put in the
    // static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive number means a layout of this module; for example R.layout.credit_card gives 12,
    // which builds a CreditCardBinding if the tag is layout/credit_card_0.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be checked against its layout, so this throws instead of
      // returning null; such a view fails even for layouts that exist here.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns its binding or throws; no case reaches the null at the end.
      switch (localizedLayoutId) {
        case LAYOUT_LAYOUTPAYMENTCARDLIST: {
          // The comparison is exact: equals on the tag object, so a tag that is not a String with
          // this text is rejected.
          if ("layout/layout_paymentcard_list_0".equals(tag)) {
            return new PaymentCardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_paymentcard_list is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWPAYMENTCARD: {
          if ("layout/view_payment_card_0".equals(tag)) {
            return new ViewPaymentCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_payment_card is invalid. Received: " + tag);
        }
        case LAYOUT_BOTTOMSHEETCARDMOREOPTION: {
          if ("layout/bottomsheet_card_more_option_0".equals(tag)) {
            return new BottomsheetCardMoreOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_card_more_option is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPAYMENTWEB: {
          if ("layout/activity_payment_web_0".equals(tag)) {
            return new ActivityPaymentWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_web is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSAVEDCARDS: {
          if ("layout/activity_saved_cards_0".equals(tag)) {
            return new ActivitySavedCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saved_cards is invalid. Received: " + tag);
        }
        case LAYOUT_LORLETIXVIEW: {
          if ("layout/lorletix_view_0".equals(tag)) {
            return new LorletixViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lorletix_view is invalid. Received: " + tag);
        }
        case LAYOUT_LORLETIXONBOARDING: {
          // The tag must match the layout's own name, lorletix_onboarding, not the binding class
          // name.
          if ("layout/lorletix_onboarding_0".equals(tag)) {
            return new DigitalPayOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lorletix_onboarding is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCARDSLIST: {
          if ("layout/fragment_cards_list_0".equals(tag)) {
            return new CardsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cards_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTADDUPDATECARD: {
          if ("layout/fragment_add_update_card_0".equals(tag)) {
            return new FragmentAddUpdateCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_update_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYGIFTCARD: {
          if ("layout/activity_gift_card_0".equals(tag)) {
            return new GiftCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_card is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBARCODESCANNING: {
          if ("layout/fragment_barcode_scanning_0".equals(tag)) {
            return new BarcodeScanningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barcode_scanning is invalid. Received: " + tag);
        }
        case LAYOUT_CREDITCARD: {
          if ("layout/credit_card_0".equals(tag)) {
            return new CreditCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for credit_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPAYMENT: {
          // The tag check matches only the full string, so layout/activity_payment_web_0 cannot be
          // taken for this one; that layout has its own case above.
          if ("layout/activity_payment_0".equals(tag)) {
            return new PaymentActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
      }
    }
    // Only an id missing from INTERNAL_LAYOUT_ID_LOOKUP reaches here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every array of root views gets null; none of these layouts is bound from several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for a tag not listed; it is turned into 0 rather than unboxed, which
    // would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the merged lookup also reach the layouts and ids of the base-adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps local variable ids to names; this module declares no variables of its own, so only the
   * catch-all id 0 is present.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse table for getLayoutId: each tag string here must be the same one the switch compares
     * for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/layout_paymentcard_list_0", R.layout.layout_paymentcard_list);
      sKeys.put("layout/view_payment_card_0", R.layout.view_payment_card);
      sKeys.put("layout/bottomsheet_card_more_option_0", R.layout.bottomsheet_card_more_option);
      sKeys.put("layout/activity_payment_web_0", R.layout.activity_payment_web);
      sKeys.put("layout/activity_saved_cards_0", R.layout.activity_saved_cards);
      sKeys.put("layout/lorletix_view_0", R.layout.lorletix_view);
      sKeys.put("layout/lorletix_onboarding_0", R.layout.lorletix_onboarding);
      sKeys.put("layout/fragment_cards_list_0", R.layout.fragment_cards_list);
      sKeys.put("layout/fragment_add_update_card_0", R.layout.fragment_add_update_card);
      sKeys.put("layout/activity_gift_card_0", R.layout.activity_gift_card);
      sKeys.put("layout/fragment_barcode_scanning_0", R.layout.fragment_barcode_scanning);
      sKeys.put("layout/credit_card_0", R.layout.credit_card);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
    }
  }
}
