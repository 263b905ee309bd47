/*
 * Static setters that fill the nine dependency fields of a FendeMexOnBoardingFragment, one per
 * method, so they must run after the fragment is created and before anything reads those fields.
 * Several field names differ from their types: the FendeMex view model goes to
 * navigationViewModel, the in-store payment view model to inStoreNavigationViewModel and the store
 * list view model to storeViewModel.
 */
package onboarding;

import app.jaltetia.PaymentModeViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment.FendeMexOnBoardingFragment;
import dashboard.DashboardViewModel;
import fendemex.viewmodel.FendeMexViewModel;
import payment.cards.viewmodel.CardsViewModel;
import scngconfig.ScngConfigHelper;
import store.viewmodel.StoreListViewModel;
import viewmodel.BasketViewModel;

/**
 * Sets the injected fields of FendeMexOnBoardingFragment, one method a field, the way the component fills the screen.
 */
public final class OnBoardingInjector {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private OnBoardingInjector() {
  }

  /**
   * Each setter overwrites its field, so calling one twice keeps only the last value.
   */
  public static void injectPermissionViewModel(FendeMexOnBoardingFragment instance, PermissionViewModel value) {
    instance.permissionViewModel = value;
  }

  public static void injectFendeMexViewModel(FendeMexOnBoardingFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectInstorePaymentViewModel(FendeMexOnBoardingFragment instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectBasketViewModel(FendeMexOnBoardingFragment instance, BasketViewModel value) {
    instance.basketViewModel = value;
  }

  public static void injectStoreListViewModel(FendeMexOnBoardingFragment instance, StoreListViewModel value) {
    instance.storeViewModel = value;
  }

  public static void injectCardsViewModel(FendeMexOnBoardingFragment instance, CardsViewModel value) {
    instance.cardsViewModel = value;
  }

  /**
   * Unlike the other setters, this one hands over a config helper instead of a view model.
   */
  public static void injectScngConfigHelper(FendeMexOnBoardingFragment instance, ScngConfigHelper value) {
    instance.scngConfigHelper = value;
  }

  public static void injectPaymentModeViewModel(FendeMexOnBoardingFragment instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }

  public static void injectDashboardViewModel(FendeMexOnBoardingFragment instance, DashboardViewModel value) {
    instance.dashboardViewModel = value;
  }
}
