package savedcardlist;

import com.jalladex.carrefouruae.fendemex.ui.savedcard.ScngSavedCardListFragment;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of ScngSavedCardListFragment, one method a field, the way the component fills the screen.
 */
public final class SavedCardListInjector {
  private SavedCardListInjector() {
  }

  public static void injectFendeMexViewModel(ScngSavedCardListFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }
}
