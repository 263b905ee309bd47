package lorletix.fragment;

import com.cysanex.base.utils.BaseSharedPreferences;

import com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage;
import lorletix.viewmodel.LorleTixViewModel;

/**
 * Sets the wallet screen's injected fields of WalletsLandingPage, as the wallet component's graph hands them over.
 */
public final class WalletsLandingPageMembersInjector {
  private WalletsLandingPageMembersInjector() {
  }

  public static void injectViewModel(WalletsLandingPage instance, LorleTixViewModel viewModel) {
    instance.lorleTixViewModel = viewModel;
  }

  public static void injectUtils(WalletsLandingPage instance, BaseSharedPreferences utils) {
    instance.baseSharedPreferences = utils;
  }
}
