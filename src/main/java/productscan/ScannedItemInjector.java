package productscan;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ScngScannedItemDetailFragment;
import fendemex.viewmodel.FendeMexViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of ScngScannedItemDetailFragment, one method a field, the way the component fills the screen.
 */
public final class ScannedItemInjector {
  private ScannedItemInjector() {
  }

  public static void injectFendeMexViewModel(ScngScannedItemDetailFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectBasketViewModel(ScngScannedItemDetailFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }

  public static void injectBaseSharedPreferences(ScngScannedItemDetailFragment instance, BaseSharedPreferences value) {
    instance.baseSharedPreferences = value;
  }
}
