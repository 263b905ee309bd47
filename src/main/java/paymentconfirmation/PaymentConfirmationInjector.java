/*
 * Static setters for the injected fields of the payment confirmation fragment. Each method assigns
 * its value to one field and does nothing else, with no null check and no check for an earlier
 * value. Several fields are named differently from the type they hold, so search by type when
 * tracing a dependency.
 */
package paymentconfirmation;

import app.jaltetia.PaymentModeViewModel;
import app.payment.confirmation.PaymentConfirmationViewModel;
import app.payment.confirmation.StoreReceiptViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment.PaymentConfirmationFragment;
import fendemex.viewmodel.FendeMexViewModel;
import orderhistory.SNGOrderHistoryViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of PaymentConfirmationFragment, one method a field, the way the component fills the screen.
 */
public final class PaymentConfirmationInjector {
  /**
   * The constructor is private, so the class is never instantiated and serves only as a holder for
   * the static setters.
   */
  private PaymentConfirmationInjector() {
  }

  /**
   * The FendeMexViewModel is stored in navigationViewModel.
   */
  public static void injectFendeMexViewModel(PaymentConfirmationFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectBasketViewModel(PaymentConfirmationFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }

  public static void injectPaymentModeViewModel(PaymentConfirmationFragment instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }

  public static void injectPaymentConfirmationViewModel(PaymentConfirmationFragment instance, PaymentConfirmationViewModel value) {
    instance.paymentConfirmationViewModel = value;
  }

  public static void injectStoreReceiptViewModel(PaymentConfirmationFragment instance, StoreReceiptViewModel value) {
    instance.storeReceiptViewModel = value;
  }

  public static void injectOrderHistoryViewModel(PaymentConfirmationFragment instance, SNGOrderHistoryViewModel value) {
    instance.orderHistoryViewModel = value;
  }

  /**
   * The in-store payment view model goes into inStoreNavigationViewModel, a field not named after
   * its type.
   */
  public static void injectInstorePaymentViewModel(PaymentConfirmationFragment instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectBaseSharedPreferences(PaymentConfirmationFragment instance, BaseSharedPreferences value) {
    instance.baseSharedPreferences = value;
  }
}
