/*
 * Dagger factory that builds the wallet repository from three providers: the preferences and the
 * two wallet services. Each get() asks every provider for its current value and passes the three
 * values to newInstance, so this class caches nothing. The static create wraps the constructor,
 * and newInstance builds the repository directly from ready values.
 */
package lorletix;

import com.cysanex.base.utils.BaseSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import payment.network.StoreWalletApi;
import payment.network.WalletApi;

/**
 * Builds a new LorleTixRepositoryImpl on every get(), from the preferences and the two wallet
 * services.
 */
public final class LorleTixRepositoryImplFactory implements Factory<LorleTixRepositoryImpl> {
  private final Provider<BaseSharedPreferences> preferencesProvider;

  private final Provider<WalletApi> walletApiProvider;

  private final Provider<StoreWalletApi> storeWalletApiProvider;

  public LorleTixRepositoryImplFactory(Provider<BaseSharedPreferences> preferencesProvider,
      Provider<WalletApi> walletApiProvider, Provider<StoreWalletApi> storeWalletApiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.walletApiProvider = walletApiProvider;
    this.storeWalletApiProvider = storeWalletApiProvider;
  }

  @Override
  public LorleTixRepositoryImpl get() {
    // The providers are queried in constructor order on every call, so whether the same
    // preferences or services are reused depends on the providers themselves, not on this factory.
    return newInstance(preferencesProvider.get(), walletApiProvider.get(), storeWalletApiProvider.get());
  }

  public static LorleTixRepositoryImplFactory create(Provider<BaseSharedPreferences> preferencesProvider,
      Provider<WalletApi> walletApiProvider, Provider<StoreWalletApi> storeWalletApiProvider) {
    return new LorleTixRepositoryImplFactory(preferencesProvider, walletApiProvider, storeWalletApiProvider);
  }

  /**
   * This builds the repository from already resolved values, bypassing the providers.
   */
  public static LorleTixRepositoryImpl newInstance(BaseSharedPreferences baseSharedPreferences,
      WalletApi walletApi, StoreWalletApi storeWalletApi) {
    return new LorleTixRepositoryImpl(baseSharedPreferences, walletApi, storeWalletApi);
  }
}
