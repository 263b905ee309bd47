package orderhistoryui;

import com.jalladex.carrefouruae.fendemex.ui.orderhistory.view.fragment.SNGOrderHistoryFragment;
import fendemex.viewmodel.FendeMexViewModel;
import orderhistory.SNGOrderHistoryViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of SNGOrderHistoryFragment, one method a field, the way the component fills the screen.
 */
public final class OrderHistoryInjector {
  private OrderHistoryInjector() {
  }

  public static void injectFendeMexViewModel(SNGOrderHistoryFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectOrderHistoryViewModel(SNGOrderHistoryFragment instance, SNGOrderHistoryViewModel value) {
    instance.orderHistoryViewModel = value;
  }

  public static void injectBasketViewModel(SNGOrderHistoryFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }
}
