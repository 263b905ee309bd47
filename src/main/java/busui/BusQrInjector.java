/*
 * Static helpers that inject members into ScanBusQRCodeFragment. Each method writes one view model
 * straight into a fragment field from another package, so the fragment must expose these fields
 * publicly.
 */
package busui;

import app.jaltetia.PaymentModeViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import app.store.lookup.StoreLookupViewModel;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment;
import fendemex.viewmodel.FendeMexViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of ScanBusQRCodeFragment, one method a field, the way the component fills the screen.
 */
public final class BusQrInjector {
  /**
   * The constructor is private because the class holds only static helpers and is never
   * instantiated.
   */
  private BusQrInjector() {
  }

  public static void injectFendeMexViewModel(ScanBusQRCodeFragment instance, FendeMexViewModel value) {
    // The FendeMexViewModel goes into a field named navigationViewModel; here the field names do
    // not match the method names.
    instance.navigationViewModel = value;
  }

  public static void injectInstorePaymentViewModel(ScanBusQRCodeFragment instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectBusViewModel(ScanBusQRCodeFragment instance, StoreLookupViewModel value) {
    instance.busViewModel = value;
  }

  public static void injectPermissionViewModel(ScanBusQRCodeFragment instance, PermissionViewModel value) {
    instance.permissionViewModel = value;
  }

  public static void injectBasketViewModel(ScanBusQRCodeFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }

  public static void injectPaymentModeViewModel(ScanBusQRCodeFragment instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }
}
