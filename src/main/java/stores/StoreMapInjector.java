package stores;

import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.SCNGAvailableStoreMapDetailsScreen;
import fendemex.viewmodel.FendeMexViewModel;
import store.viewmodel.StoreListViewModel;

/**
 * Sets the injected fields of SCNGAvailableStoreMapDetailsScreen, one method a field, the way the component fills the screen.
 */
public final class StoreMapInjector {
  private StoreMapInjector() {
  }

  public static void injectStoreListViewModel(SCNGAvailableStoreMapDetailsScreen instance, StoreListViewModel value) {
    instance.storeViewModel = value;
  }

  public static void injectFendeMexViewModel(SCNGAvailableStoreMapDetailsScreen instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }
}
