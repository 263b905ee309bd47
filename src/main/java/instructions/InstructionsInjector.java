package instructions;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefouruae.fendemex.ui.instructions.view.fragment.InstructionsMainFragment;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of InstructionsMainFragment, one method a field, the way the component fills the screen.
 */
public final class InstructionsInjector {
  private InstructionsInjector() {
  }

  public static void injectFendeMexViewModel(InstructionsMainFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectBaseSharedPreferences(InstructionsMainFragment instance, BaseSharedPreferences value) {
    instance.mBaseSharedPreferences = value;
  }
}
