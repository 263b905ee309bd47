package scngsettings;

import com.jalladex.carrefouruae.fendemex.ui.settings.view.fragment.SCNGSettingsFragment;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of SCNGSettingsFragment, one method a field, the way the component fills the screen.
 */
public final class SettingsInjector {
  private SettingsInjector() {
  }

  public static void injectFendeMexViewModel(SCNGSettingsFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }
}
