/*
 * Writes view models into fields of BasketItemsListFragment through static setters, one field per
 * method, with no checks on the value. The target field can have a different name than the method:
 * injectFendeMexViewModel fills navigationViewModel and injectBasketItemsViewModel fills
 * basketSortingViewModel.
 */
package basket;

import app.basket.viewmodel.BasketItemsViewModel;
import com.jalladex.carrefouruae.fendemex.ui.basket.view.fragment.BasketItemsListFragment;
import fendemex.viewmodel.FendeMexViewModel;
import store.viewmodel.StoreListViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of BasketItemsListFragment, one method a field, the way the component fills the screen.
 */
public final class BasketItemsInjector {
  /**
   * The constructor is private, so the class only holds static methods and is never instantiated.
   */
  private BasketItemsInjector() {
  }

  public static void injectFendeMexViewModel(BasketItemsListFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectBasketItemsViewModel(BasketItemsListFragment instance, BasketItemsViewModel value) {
    instance.basketSortingViewModel = value;
  }

  public static void injectStoreViewModel(BasketItemsListFragment instance, StoreListViewModel value) {
    instance.storeViewModel = value;
  }

  public static void injectBasketViewModel(BasketItemsListFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }
}
