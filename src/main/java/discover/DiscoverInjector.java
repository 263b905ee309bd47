package discover;

import app.teltatix.TeltaTixViewModel;
import com.jalladex.carrefouruae.fendemex.ui.discover.TeltaTixFragment;

/**
 * Sets the injected fields of TeltaTixFragment, one method a field, the way the component fills the screen.
 */
public final class DiscoverInjector {
  private DiscoverInjector() {
  }

  public static void injectDiscoverViewModel(TeltaTixFragment instance, TeltaTixViewModel value) {
    instance.teltaTixViewModel = value;
  }
}
