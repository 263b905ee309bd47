/*
 * Wraps the module's provideRepository for Dagger. The fields hold the module and providers for
 * the application, the scheduler provider and the discover API. Each get resolves all three
 * providers at that moment and hands them to the static provide. Because the providers are queried
 * again on every call, whether those instances are shared depends on how they are scoped outside
 * this class.
 */
package discover;

import android.app.Application;
import app.teltatix.TeltaTixViewModel;
import app.velvevia.discovery.TeltaTixModule;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.DiscoverApi;
import javax.inject.Provider;

/**
 * Supplies the discover view model through TeltaTixModule.provideRepository; each get() builds a new one.
 */
public final class TeltaTixViewModelFactory implements Factory<TeltaTixViewModel> {
  private final TeltaTixModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;
  private final Provider<DiscoverApi> teltaTixServiceProvider;

  public TeltaTixViewModelFactory(TeltaTixModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<DiscoverApi> teltaTixServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.teltaTixServiceProvider = teltaTixServiceProvider;
  }

  @Override
  public TeltaTixViewModel get() {
    // The arguments follow provide's parameter order: application, then scheduler provider, then
    // the discover API.
    return provide(module, applicationProvider.get(), schedulerProviderProvider.get(), teltaTixServiceProvider.get());
  }

  public static TeltaTixViewModelFactory create(TeltaTixModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<DiscoverApi> teltaTixServiceProvider) {
    return new TeltaTixViewModelFactory(module, applicationProvider, schedulerProviderProvider, teltaTixServiceProvider);
  }

  public static TeltaTixViewModel provide(TeltaTixModule instance, Application application, SchedulerProvider schedulerProvider, DiscoverApi teltaTixService) {
    // A null view model from the module fails here with NullPointerException and is not returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(application, schedulerProvider, teltaTixService));
  }
}
