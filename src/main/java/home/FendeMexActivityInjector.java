package home;

import app.payment.viewmodel.InstorePaymentViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of FendeMexActivity, one method a field, the way the component fills the screen.
 */
public final class FendeMexActivityInjector {
  private FendeMexActivityInjector() {
  }

  public static void injectFendeMexViewModel(FendeMexActivity instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectInstorePaymentViewModel(FendeMexActivity instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectBaseSharedPreferences(FendeMexActivity instance, BaseSharedPreferences value) {
    instance.mBaseSharedPreferences = value;
  }
}
