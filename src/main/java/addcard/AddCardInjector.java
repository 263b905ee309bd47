/*
 * Assigns four view models to their fields on an AddNewCardFragmentScng, with one static method
 * per field; the private constructor means the class is never instantiated. Three field names do
 * not match their types: the InstorePaymentViewModel goes into inStoreNavigationViewModel, the
 * CardSelectionViewModel into defaultCardViewModel and the FendeMexViewModel into
 * navigationViewModel.
 */
package addcard;

import app.payment.viewmodel.CardSelectionViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment.AddNewCardFragmentScng;
import fendemex.viewmodel.FendeMexViewModel;
import payment.cards.viewmodel.CardsViewModel;

/**
 * Sets the injected fields of AddNewCardFragmentScng, one method a field, the way the component fills the screen.
 */
public final class AddCardInjector {
  private AddCardInjector() {
  }

  public static void injectCardsViewModel(AddNewCardFragmentScng instance, CardsViewModel value) {
    instance.cardsViewModel = value;
  }

  public static void injectInstorePaymentViewModel(AddNewCardFragmentScng instance, InstorePaymentViewModel value) {
    instance.inStoreNavigationViewModel = value;
  }

  public static void injectCardSelectionViewModel(AddNewCardFragmentScng instance, CardSelectionViewModel value) {
    instance.defaultCardViewModel = value;
  }

  public static void injectFendeMexViewModel(AddNewCardFragmentScng instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }
}
