package addcardoption;

import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of AddCardOptionBottomSheet, one method a field, the way the component fills the screen.
 */
public final class AddCardOptionInjector {
  private AddCardOptionInjector() {
  }

  public static void inject(AddCardOptionBottomSheet instance, FendeMexViewModel value) {
    instance.mNavigationVM = value;
  }
}
