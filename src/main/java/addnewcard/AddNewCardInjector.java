/*
 * Assigns four dependencies to their fields on an AddNewCardFragment of any type argument, with
 * one static method per field; the private constructor means the class is never instantiated. When
 * looking for where a value lands, note that the CardPaymentViewModel is stored in
 * inStoreCardsViewModel, while the other three go into fields named after their types.
 */
package addnewcard;

import app.jaltetia.IntentRegistrationViewModel;
import app.payment.viewmodel.CardPaymentViewModel;
import app.payment.viewmodel2.PaymentViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import instore.payment.addcard.AddNewCardFragment;

/**
 * Sets the injected fields of AddNewCardFragment, one method a field, the way the component fills the screen.
 */
public final class AddNewCardInjector {
  private AddNewCardInjector() {
  }

  public static void injectPaymentViewModel(AddNewCardFragment<?> instance, PaymentViewModel value) {
    instance.paymentViewModel = value;
  }

  public static void injectCardPaymentViewModel(AddNewCardFragment<?> instance, CardPaymentViewModel value) {
    instance.inStoreCardsViewModel = value;
  }

  public static void injectIntentRegistrationViewModel(AddNewCardFragment<?> instance, IntentRegistrationViewModel value) {
    instance.intentRegistrationViewModel = value;
  }

  public static void injectBaseSharedPreferences(AddNewCardFragment<?> instance, BaseSharedPreferences value) {
    instance.baseSharedPreferences = value;
  }
}
