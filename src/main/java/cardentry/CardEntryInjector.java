package cardentry;

import app.jaltetia.PaymentModeViewModel;
import app.ui.views.CardEntryView;

/**
 * Sets the injected fields of CardEntryView, one method a field, the way the component fills the screen.
 */
public final class CardEntryInjector {
  private CardEntryInjector() {
  }

  public static void inject(CardEntryView instance, PaymentModeViewModel value) {
    instance.paymentModeViewModel = value;
  }
}
