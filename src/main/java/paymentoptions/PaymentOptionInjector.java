package paymentoptions;

import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment;

/**
 * Sets the injected fields of SelectPaymentOptionFragment, one method a field, the way the component fills the screen.
 */
public final class PaymentOptionInjector {
  private PaymentOptionInjector() {
  }

  public static void injectSchedulerProvider(SelectPaymentOptionFragment instance, SchedulerProvider value) {
    instance.viewModelFactory = value;
  }
}
