/*
 * Builds ReturnRepositoryImpl instances for Dagger from two providers held as fields. Each get()
 * resolves the preferences provider and then the returns API provider, and hands both to
 * newInstance, which calls the repository constructor. Every call therefore returns a new
 * repository. create only wraps the two providers in a new factory and resolves neither yet.
 */
package postorderdata;

import app.postorder.api.ReturnRepositoryImpl;
import app.postorder.api2.ReturnsApi;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the returns repository over the preferences and returns API it is given.
 */
public final class ReturnRepositoryImplFactory implements Factory<ReturnRepositoryImpl> {
  private final Provider<BaseSharedPreferences> preferencesProvider;

  private final Provider<ReturnsApi> servicesProvider;

  public ReturnRepositoryImplFactory(Provider<BaseSharedPreferences> preferencesProvider, Provider<ReturnsApi> servicesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public ReturnRepositoryImpl get() {
    // Nothing is cached here, so whether the preferences or API objects are shared depends only on
    // what the providers return.
    return newInstance(preferencesProvider.get(), servicesProvider.get());
  }

  public static ReturnRepositoryImpl newInstance(BaseSharedPreferences preferences, ReturnsApi services) {
    return new ReturnRepositoryImpl(preferences, services);
  }

  public static ReturnRepositoryImplFactory create(Provider<BaseSharedPreferences> preferencesProvider, Provider<ReturnsApi> servicesProvider) {
    return new ReturnRepositoryImplFactory(preferencesProvider, servicesProvider);
  }
}
