package more;

import com.jalladex.carrefouruae.fendemex.ui.more.view.fragment.SCNGMoreFragment;
import dashboard.DashboardViewModel;
import fendemex.viewmodel.FendeMexViewModel;

/**
 * Sets the injected fields of SCNGMoreFragment, one method a field, the way the component fills the screen.
 */
public final class MoreInjector {
  private MoreInjector() {
  }

  public static void injectFendeMexViewModel(SCNGMoreFragment instance, FendeMexViewModel value) {
    instance.navigationViewModel = value;
  }

  public static void injectDashboardViewModel(SCNGMoreFragment instance, DashboardViewModel value) {
    instance.scngDashboardOptionsViewModel = value;
  }
}
