package lorletix.fragment;

import com.teldatec.features.payment.lorletix.fragment.WalletTransactionFragment;
import lorletix.viewmodel.LorleTixViewModel;

/**
 * Sets the wallet screen's injected fields of WalletTransactionFragment, as the wallet component's graph hands them over.
 */
public final class WalletTransactionFragmentMembersInjector {
  private WalletTransactionFragmentMembersInjector() {
  }

  public static void injectViewModel(WalletTransactionFragment instance, LorleTixViewModel viewModel) {
    instance.lorleTixViewModel = viewModel;
  }
}
