package lorletix.fragment;

import com.cysanex.base.utils.BaseSharedPreferences;

import com.teldatec.features.payment.lorletix.fragment.LorleTixBoardingFragment;
import lorletix.viewmodel.LorleTixViewModel;

/**
 * Sets the wallet screen's injected fields of LorleTixBoardingFragment, as the wallet component's graph hands them over.
 */
public final class LorleTixBoardingFragmentMembersInjector {
  private LorleTixBoardingFragmentMembersInjector() {
  }

  public static void injectViewModel(LorleTixBoardingFragment instance, LorleTixViewModel viewModel) {
    instance.lorleTixViewModel = viewModel;
  }

  public static void injectUtils(LorleTixBoardingFragment instance, BaseSharedPreferences utils) {
    instance.baseSharedPreferences = utils;
  }
}
