package payment.cards2;

import app.payment.viewmodel.CardSelectionViewModel;
import payment.cards.viewmodel.CardsViewModel;

/**
 * Sets the injected fields of SavedCardsFragment, one method a field, the way the component fills the screen.
 */
public final class SavedCardsInjector {
  private SavedCardsInjector() {
  }

  public static void injectCardSelectionViewModel(SavedCardsFragment<?> instance, CardSelectionViewModel value) {
    instance.defaultCardViewModel = value;
  }

  public static void injectCardsViewModel(SavedCardsFragment<?> instance, CardsViewModel value) {
    instance.cardsViewModel = value;
  }
}
