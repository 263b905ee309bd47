/*
 * Static setters that assign one dependency each to POSPaymentFragment's fields.
 */
package pospayment;

import app.jaltetia.CheckoutViewModel;
import app.jaltetia.PaymentModeViewModel;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.jalladex.carrefouruae.fendemex.ui.payment.view.fragment.POSPaymentFragment;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of POSPaymentFragment, one method a field, the way the component fills the screen.
 */
public final class POSPaymentInjector {
  /**
   * Private, so the class is never instantiated and offers only its static methods.
   */
  private POSPaymentInjector() {
  }

  public static void injectPermissionViewModel(POSPaymentFragment instance, PermissionViewModel value) {
    instance.permissionViewModel = value;
  }

  public static void injectCheckoutViewModel(POSPaymentFragment instance, CheckoutViewModel value) {
    // The CheckoutViewModel goes into the field named posPaymentViewModel.
    instance.posPaymentViewModel = value;
  }

  public static void injectPaymentModeViewModel(POSPaymentFragment instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }

  public static void injectFendeMexViewModel(POSPaymentFragment instance, FendeMexViewModel value) {
    // The FendeMexViewModel goes into the field named navigationViewModel.
    instance.navigationViewModel = value;
  }
}
