package app.di.base;

import com.cysanex.base.utils.BaseSharedPreferences;

import javax.inject.Provider;

/**
 * Builds a PaymentRepositoryImpl from three providers. No AuthModule is involved, and a new
 * instance is constructed on every get() call.
 */
public final class CoreRepositoryFactory implements dagger.internal.Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentService> clientConfigProvider;

  private final Provider<PaymentV3Service> serverConfigProvider;

  private final Provider<BaseSharedPreferences> utilsProvider;

  public CoreRepositoryFactory(Provider<PaymentService> clientConfigProvider,
      Provider<PaymentV3Service> serverConfigProvider,
      Provider<BaseSharedPreferences> utilsProvider) {
    this.clientConfigProvider = clientConfigProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // Each provider is queried on every call, left to right in argument order. Any sharing of
    // instances therefore comes from the providers, not from this class.
    return provideCoreRepository(clientConfigProvider.get(), serverConfigProvider.get(), utilsProvider.get());
  }

  public static CoreRepositoryFactory create(
      Provider<PaymentService> clientConfigProvider,
      Provider<PaymentV3Service> serverConfigProvider, Provider<BaseSharedPreferences> utilsProvider) {
    return new CoreRepositoryFactory(clientConfigProvider, serverConfigProvider, utilsProvider);
  }

  /**
   * A constructor never returns null, so this path has no checkNotNull step, unlike the
   * module-backed factories.
   */
  public static PaymentRepositoryImpl provideCoreRepository(
      PaymentService clientConfig, PaymentV3Service serverConfig, BaseSharedPreferences utils) {
    return new PaymentRepositoryImpl(clientConfig, serverConfig, utils);
  }
}
