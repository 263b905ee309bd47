/*
 * Static setters fill the injected fields of ProductScanningFragment, each assigning the value
 * straight to one field with no check and no return value. The class keeps no state, and its
 * private constructor leaves the static methods as its only use.
 */
package productscan;

import app.jaltetia.PaymentModeViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import app.payment.viewmodel2.PaymentViewModel;
import app.recommendations.RecommendedProductsViewModel;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment;
import fendemex.viewmodel.FendeMexViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of ProductScanningFragment, one method a field, the way the component fills the screen.
 */
public final class ProductScanInjector {
  private ProductScanInjector() {
  }

  /**
   * The method name and the field name differ: this FendeMexViewModel goes into
   * navigationViewModel.
   */
  public static void injectFendeMexViewModel(ProductScanningFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectPermissionViewModel(ProductScanningFragment instance, PermissionViewModel value) {
    instance.permissionViewModel = value;
  }

  /**
   * This takes app.basket.viewmodel2.FendeMexViewModel, a different class from the one imported
   * above even though the simple name is the same, and stores it as productScanViewModel.
   */
  public static void injectProductScanViewModel(ProductScanningFragment instance, app.basket.viewmodel2.FendeMexViewModel value) {
    instance.productScanViewModel = value;
  }

  public static void injectBasketViewModel(ProductScanningFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }

  public static void injectPaymentViewModel(ProductScanningFragment instance, PaymentViewModel value) {
    instance.paymentViewModel = value;
  }

  public static void injectRecommendedProducts(ProductScanningFragment instance, RecommendedProductsViewModel value) {
    instance.recommendedProductsViewModel = value;
  }

  /**
   * The InstorePaymentViewModel goes into inStoreNavigationViewModel, not into a field named after
   * its type.
   */
  public static void injectInstorePaymentViewModel(ProductScanningFragment instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectPaymentModeViewModel(ProductScanningFragment instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }
}
