package lorletix.nav;

import com.cysanex.base.utils.BaseSharedPreferences;

import com.teldatec.features.payment.lorletix.LorleTixActivity;
import lorletix.viewmodel.LorleTixViewModel;

/**
 * Sets the wallet screen's injected fields of LorleTixActivity, as the wallet component's graph hands them over.
 */
public final class LorleTixActivityMembersInjector {
  private LorleTixActivityMembersInjector() {
  }

  public static void injectViewModel(LorleTixActivity instance, LorleTixViewModel viewModel) {
    instance.lorleTixViewModel = viewModel;
  }

  public static void injectUtils(LorleTixActivity instance, BaseSharedPreferences utils) {
    instance.baseSharedPreferences = utils;
  }
}
