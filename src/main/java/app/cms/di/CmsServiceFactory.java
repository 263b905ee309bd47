/*
 * Builds a MyClubViewModel by passing seven dependencies to CmsModule.provideComponentsInteractor.
 * A caller makes one factory through create or the constructor, and both only store the module and
 * the seven providers. No provider is asked for anything until get runs. Each get call pulls a
 * value from every provider and passes them, with the stored module, to newInstance. Code that
 * already holds the dependencies can call newInstance directly and skip the providers.
 */
package app.cms.di;

import android.app.Application;

import app.myclub.MyClubViewModel;
import app.service.CmsCategoryService;
import app.service.PageComponentService;
import app.service.WalletService;

import com.jalladex.persistence.data.cms.components.ComponentsRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * get() resolves every provider and hands the values to the static entry point.
 */
public final class CmsServiceFactory implements Factory<MyClubViewModel> {
  /**
   * The module that does the real construction. It is held as given, so every get call reaches the
   * same module object.
   */
  private final CmsModule instance;
  private final Provider<Application> applicationProvider;
  /**
   * Every Provider field is read only inside get, once per call. If a provider returns new
   * objects, each view model built gets new dependencies.
   */
  private final Provider<SchedulerProvider> schedulerProviderProvider;
  private final Provider<WalletService> walletInteractorProvider;
  private final Provider<CmsCategoryService> cmsCategoryInteractorProvider;
  private final Provider<ComponentsRepository> componentsRepositoryProvider;
  private final Provider<PageComponentService> pageComponentApiServiceProvider;
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  /**
   * Nothing is checked or fetched here. A null provider fails with a NullPointerException only
   * when get calls it.
   */
  public CmsServiceFactory(CmsModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<WalletService> walletInteractorProvider, Provider<CmsCategoryService> cmsCategoryInteractorProvider, Provider<ComponentsRepository> componentsRepositoryProvider, Provider<PageComponentService> pageComponentApiServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.walletInteractorProvider = walletInteractorProvider;
    this.cmsCategoryInteractorProvider = cmsCategoryInteractorProvider;
    this.componentsRepositoryProvider = componentsRepositoryProvider;
    this.pageComponentApiServiceProvider = pageComponentApiServiceProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  @Override
  public MyClubViewModel get() {
    // Java evaluates these arguments left to right. If a provider throws, the providers after it
    // are not called and the module is never reached.
    return newInstance(instance, applicationProvider.get(), schedulerProviderProvider.get(), walletInteractorProvider.get(), cmsCategoryInteractorProvider.get(), componentsRepositoryProvider.get(), pageComponentApiServiceProvider.get(), baseSharedPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static CmsServiceFactory create(CmsModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<WalletService> walletInteractorProvider, Provider<CmsCategoryService> cmsCategoryInteractorProvider, Provider<ComponentsRepository> componentsRepositoryProvider, Provider<PageComponentService> pageComponentApiServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    return new CmsServiceFactory(instance, applicationProvider, schedulerProviderProvider, walletInteractorProvider, cmsCategoryInteractorProvider, componentsRepositoryProvider, pageComponentApiServiceProvider, baseSharedPreferencesProvider);
  }

  public static MyClubViewModel newInstance(CmsModule instance,
      Application application, SchedulerProvider schedulerProvider,
      WalletService walletInteractor, CmsCategoryService cmsCategoryInteractor,
      ComponentsRepository componentsRepository, PageComponentService pageComponentApiService,
      BaseSharedPreferences baseSharedPreferences) {
    // Arguments go to CmsModule.provideComponentsInteractor in the same order, and the result
    // passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideComponentsInteractor(application, schedulerProvider, walletInteractor, cmsCategoryInteractor, componentsRepository, pageComponentApiService, baseSharedPreferences));
  }
}
