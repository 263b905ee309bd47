package app.payment.di;

import com.teldatec.features.payment.lorletix.fragment.WalletTransactionFragment;

import dagger.android.AndroidInjector;

/**
 * Injects WalletTransactionFragment (the wallet transaction history) from the wallet activity's graph; the activity's dispatching injector
 * reaches it through its Builder.
 */
public interface WalletTransactionFragmentSubcomponent extends AndroidInjector<WalletTransactionFragment> {

  interface Builder extends AndroidInjector.Factory<WalletTransactionFragment> {
    WalletTransactionFragmentSubcomponent build(WalletTransactionFragment instance);

    @Override
    default AndroidInjector<WalletTransactionFragment> create(WalletTransactionFragment instance) {
      return build(instance);
    }
  }
}
