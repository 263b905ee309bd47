/*
 * Static setters for the injected fields of the base payment fragment. They accept the fragment
 * with any type argument, so one set of methods serves any subclass instance. Each method only
 * assigns one field, and several field names differ from the type they hold.
 */
package paymentoptions;

import app.jaltetia.IntentRegistrationViewModel;
import app.jaltetia.JalteTiaViewModel;
import app.jaltetia.PaymentModeViewModel;
import app.jaltetia.ResultViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import app.payment.viewmodel2.PaymentViewModel;
import app.payment.viewmodel3.SplitPaymentViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefour.instore.ui.fragment.payment.BasePaymentFragment;
import payment.cards.viewmodel.CardsViewModel;

/**
 * Sets the injected fields of BasePaymentFragment, one method a field, the way the component fills the screen.
 */
public final class BasketListInjector {
  /**
   * The constructor is private, so the class is never instantiated and only holds the static
   * setters.
   */
  private BasketListInjector() {
  }

  /**
   * The InstorePaymentViewModel is stored as inStoreNavigationViewModel, the same field name the
   * confirmation fragment's injector uses.
   */
  public static void injectInstorePaymentViewModel(BasePaymentFragment<?> instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  /**
   * The ResultViewModel is stored as paymentCheckoutViewModel.
   */
  public static void injectResultViewModel(BasePaymentFragment<?> instance, ResultViewModel value) {
    instance.paymentCheckoutViewModel = value;
  }

  public static void injectPaymentModeViewModel(BasePaymentFragment<?> instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }

  /**
   * The JalteTiaViewModel goes into sharePointRedemptionViewModel.
   */
  public static void injectJalteTiaViewModel(BasePaymentFragment<?> instance, JalteTiaViewModel value) {
    instance.sharePointRedemptionViewModel = value;
  }

  public static void injectCardsViewModel(BasePaymentFragment<?> instance, CardsViewModel value) {
    instance.cardsViewModel = value;
  }

  /**
   * The SplitPaymentViewModel goes into pointsViewModel.
   */
  public static void injectSplitPaymentViewModel(BasePaymentFragment<?> instance, SplitPaymentViewModel value) {
    instance.pointsViewModel = value;
  }

  public static void injectIntentRegistrationViewModel(BasePaymentFragment<?> instance, IntentRegistrationViewModel value) {
    instance.intentRegistrationViewModel = value;
  }

  public static void injectBaseSharedPreferences(BasePaymentFragment<?> instance, BaseSharedPreferences value) {
    instance.baseSharedPreferences = value;
  }

  public static void injectPaymentViewModel(BasePaymentFragment<?> instance, PaymentViewModel value) {
    instance.paymentViewModel = value;
  }
}
