package stores;

import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.AvailableStoresFragment;
import fendemex.viewmodel.FendeMexViewModel;
import store.viewmodel.StoreListViewModel;

/**
 * Sets the injected fields of AvailableStoresFragment, one method a field, the way the component fills the screen.
 */
public final class AvailableStoresInjector {
  private AvailableStoresInjector() {
  }

  public static void injectStoreListViewModel(AvailableStoresFragment instance, StoreListViewModel value) {
    instance.storeViewModel = value;
  }

  public static void injectFendeMexViewModel(AvailableStoresFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }
}
