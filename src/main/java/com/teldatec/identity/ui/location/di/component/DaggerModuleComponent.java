/*
 * Wires the country and language selector screens to their dependencies through a two-level
 * component. The Builder collects five modules, of which only the context module is required, and
 * builds ModuleComponentImpl. Its initialize step creates memoized providers for the application,
 * context, schedulers and logger, plus a networking chain that ends in two Retrofit instances.
 * plus() then creates a CountrySelectorComponentImpl that keeps a reference to that parent and
 * reads its providers, so parent singletons are shared by every child. Each constructor runs
 * initialize before returning, so all providers exist before any inject overload fills the
 * activity and fragments.
 */
package com.teldatec.identity.ui.location.di.component;

import android.app.Application;
import android.content.Context;

import app.di4.AddressDataStoreFactory;
import app.di4.AddressRepositoryFactory;
import app.di4.AddressViewModelFactory;
import app.di4.AppModule2;
import app.di4.ApplicationFactory;
import app.di4.AppContextModule;
import app.di4.AppModule;
import app.di4.ContextFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.OkHttpInterceptorFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.RetrofitRxGsonFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.Utils2Module;
import app.di4.RxRetrofitFactoryMain;
import app.di4.UtilsWrapperFactory;

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PreferenceHelperFactory;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo;
import com.teldatec.identity.data.repository.location.LanguageService;
import com.teldatec.identity.data.repository.location.SwitchCountryServices;
import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity;
import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity_MembersInjector;
import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics;
import com.teldatec.identity.ui.location.di.module.CountrySelectorModule;
import com.teldatec.identity.ui.location.di.module.CountrySelectorModule_FetchLatLngAddressFactory;
import com.teldatec.identity.ui.location.di.module.CountrySelectorModule_LanguageServiceFactory;
import com.teldatec.identity.ui.location.di.module.CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory;
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule;
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule_GetCountrySelectorAnalyticsFactory;
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule_GetSwitchCountryServicesFactory;
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule_GetSwitchCountryViewModelFactory;
import com.teldatec.identity.ui.location.fragment.CountryAndLanguageSelectorFragment;
import com.teldatec.identity.ui.location.fragment.CountryAndLanguageSelectorFragment_MembersInjector;
import com.teldatec.identity.ui.location.fragment.SelectCountryFragment;
import com.teldatec.identity.ui.location.fragment.SelectCountryFragment_MembersInjector;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import app.network5.RequestHeaderInterceptor;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import app.address2.AddressResolver;

import app.location.settings.SettingsResolver;

import com.cysanex.base.presentation.PermissionHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.analytics5.CustomKeyLogger;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerModuleComponent {
  private DaggerModuleComponent() {
  }

  // Entry point: callers must supply at least contextModule before build(), or build() fails.
  public static Builder builder() {
    return new Builder();
  }

  // Holds module instances until build(). Each setter rejects null with a NullPointerException and
  // returns this, so calls can be chained in any order.
  public static final class Builder {
    private AppContextModule contextModule;

    private Utils2Module rxModule;

    private NetworkModule baseNetworkModule;

    private AppModule permissionModule;

    private AppModule2 analyticsModule;

    private Builder() {
    }

    public Builder contextModule(AppContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder rxModule(Utils2Module rxModule) {
      this.rxModule = Preconditions.checkNotNull(rxModule);
      return this;
    }

    public Builder baseNetworkModule(NetworkModule baseNetworkModule) {
      this.baseNetworkModule = Preconditions.checkNotNull(baseNetworkModule);
      return this;
    }

    public Builder permissionModule(AppModule permissionModule) {
      this.permissionModule = Preconditions.checkNotNull(permissionModule);
      return this;
    }

    public Builder analyticsModule(AppModule2 analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Defaults are filled here rather than in the field declarations, so a module passed to a
     * setter always wins over the default.
     */
    public ModuleComponent build() {
      // Throws IllegalStateException when contextModule was never set, because the Application and
      // Context providers have no default source.
      Preconditions.checkBuilderRequirement(contextModule, AppContextModule.class);
      if (rxModule == null) {
        this.rxModule = new Utils2Module();
      }
      if (baseNetworkModule == null) {
        this.baseNetworkModule = new NetworkModule();
      }
      if (permissionModule == null) {
        this.permissionModule = new AppModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AppModule2();
      }
      return new ModuleComponentImpl(contextModule, rxModule, baseNetworkModule, permissionModule, analyticsModule);
    }
  }

  // Root component that owns the app-wide providers, built once in the constructor, which every
  // child CountrySelectorComponentImpl reads through its moduleComponentImpl reference.
  private static final class ModuleComponentImpl implements ModuleComponent {
    /**
     * Kept as a field because the three permission helpers below call this module on every use
     * instead of going through a stored provider.
     */
    private final AppModule permissionModule;

    /**
     * Self-reference handed to each child created by plus().
     */
    private final ModuleComponentImpl moduleComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<Application> getApplicationProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<CustomKeyLogger> provideCrashlyticsTrackingHelperProvider;

    private Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private Provider<OkHttpClient> baseOkHttpBuilderProvider;

    private Provider<RequestHeaderInterceptor> getHeaderInterceptorProvider;

    private Provider<RxJava3CallAdapterFactory> createRxJava2CallAdapterFactoryProvider;

    private Provider<GsonConverterFactory> createGsonConverterFactoryProvider;

    private Provider<Retrofit> retrofitBFFProvider;

    private Provider<Retrofit> retrofitApigeeProvider;

    private ModuleComponentImpl(AppContextModule contextModuleParam,
        Utils2Module rxModuleParam, NetworkModule baseNetworkModuleParam,
        AppModule permissionModuleParam, AppModule2 analyticsModuleParam) {
      this.permissionModule = permissionModuleParam;
      initialize(contextModuleParam, rxModuleParam, baseNetworkModuleParam, permissionModuleParam, analyticsModuleParam);

    }

    private SettingsResolver iLocationHelper() {
      return AddressDataStoreFactory.provideAddressDataStore(permissionModule, getApplicationProvider.get());
    }

    /**
     * Builds a fresh PermissionViewModel on each call from permissionHelper() and
     * iLocationHelper(), which call their module methods again, so nothing here is cached. Only
     * the Application and Context come from memoized providers.
     */
    private PermissionViewModel permissionViewModel() {
      return AddressViewModelFactory.provideAddressViewModel(permissionModule, getApplicationProvider.get(), permissionHelper(), iLocationHelper());
    }

    private PermissionHelper permissionHelper() {
      return AddressRepositoryFactory.provideAddressRepository(permissionModule, contextProvider.get());
    }

    /**
     * Assignment order matters: each create call captures the provider fields already set, so a
     * provider referenced before its own line would be captured as null. For example,
     * baseSharedPreferencesProvider needs contextProvider, which is assigned just before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppContextModule contextModuleParam,
        final Utils2Module rxModuleParam, final NetworkModule baseNetworkModuleParam,
        final AppModule permissionModuleParam, final AppModule2 analyticsModuleParam) {
      // DoubleCheck.provider memoizes: the first get() calls the wrapped factory and later calls
      // return that same instance. As a result, one Application, one scheduler provider and one
      // Context serve the whole component.
      this.getApplicationProvider = DoubleCheck.provider(ApplicationFactory.create(contextModuleParam));
      this.schedulerProvider = DoubleCheck.provider(UtilsWrapperFactory.create(rxModuleParam));
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(contextModuleParam));
      // Unlike its neighbours, this provider is not wrapped in DoubleCheck.provider, so every get()
      // goes back to PreferenceHelperFactory.
      this.baseSharedPreferencesProvider = PreferenceHelperFactory.create(contextProvider);
      this.provideCrashlyticsTrackingHelperProvider = DoubleCheck.provider(NetworkServiceFactory.create(analyticsModuleParam));
      // The header interceptor must exist before the OkHttp builder that depends on it.
      this.getHeaderInterceptorProvider = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(baseNetworkModuleParam, getApplicationProvider, baseSharedPreferencesProvider, provideCrashlyticsTrackingHelperProvider));
      // The OkHttpClient depends only on the header interceptor provider, which in turn reads
      // shared preferences, the Application and the logger.
      this.baseOkHttpBuilderProvider = DoubleCheck.provider(OkHttpInterceptorFactory.create(baseNetworkModuleParam, getHeaderInterceptorProvider));
      this.createRxJava2CallAdapterFactoryProvider = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(baseNetworkModuleParam));
      this.createGsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(baseNetworkModuleParam));
      // Both Retrofit providers draw on the same memoized OkHttpClient, call adapter factory and
      // Gson converter factory, and differ only in the module factory that builds them.
      // retrofitBFFProvider feeds LanguageService and retrofitApigeeProvider feeds
      // SwitchCountryServices.
      this.retrofitBFFProvider = DoubleCheck.provider(RetrofitRxGsonFactory.create(baseNetworkModuleParam, baseOkHttpBuilderProvider, createRxJava2CallAdapterFactoryProvider, createGsonConverterFactoryProvider));
      this.retrofitApigeeProvider = DoubleCheck.provider(RxRetrofitFactoryMain.create(baseNetworkModuleParam, baseOkHttpBuilderProvider, createRxJava2CallAdapterFactoryProvider, createGsonConverterFactoryProvider));
    }

    /**
     * Creates a child component bound to this root; a null module throws NullPointerException
     * before anything is built. Each call yields a new child with its own memoized providers.
     */
    @Override
    public CountrySelectorComponent plus(CountrySelectorModule countrySelectorModule,
        SwitchCountryModule switchCountryModule) {
      Preconditions.checkNotNull(countrySelectorModule);
      Preconditions.checkNotNull(switchCountryModule);
      return new CountrySelectorComponentImpl(moduleComponentImpl, countrySelectorModule, switchCountryModule);
    }
  }

  // Child component for the selector screens that combines its own module instances with the
  // root's providers and performs field injection for one activity and two fragments.
  private static final class CountrySelectorComponentImpl implements CountrySelectorComponent {
    private final BrazeCountrySelectRepoModule brazeCountrySelectRepoModule;

    private final SwitchCountryModule switchCountryModule;

    private final ModuleComponentImpl moduleComponentImpl;

    private final CountrySelectorComponentImpl countrySelectorComponentImpl = this;

    private Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private Provider<BrazeCountrySelectRepo> getCountrySelectBrazeModuleProvider;

    private Provider<LanguageService> languageServiceProvider;

    private Provider<AddressResolver> fetchLatLngAddressProvider;

    private Provider<CountryLanguageSelectorViewModel> provideCountryLanguageSelectorViewModelProvider;

    private CountrySelectorComponentImpl(ModuleComponentImpl moduleComponentImpl,
        CountrySelectorModule countrySelectorModuleParam,
        SwitchCountryModule switchCountryModuleParam) {
      this.moduleComponentImpl = moduleComponentImpl;
      // Unlike the other two modules, this one is not passed in by the caller; each child creates
      // its own instance.
      this.brazeCountrySelectRepoModule = new BrazeCountrySelectRepoModule();
      this.switchCountryModule = switchCountryModuleParam;
      initialize(countrySelectorModuleParam, switchCountryModuleParam);

    }

    /**
     * Builds a new BaseSharedPreferences directly on every call, separate from the
     * baseSharedPreferencesProvider used by the view model provider.
     */
    private BaseSharedPreferences baseSharedPreferences() {
      return new BaseSharedPreferences(moduleComponentImpl.contextProvider.get());
    }

    private ICountrySelectorAnalytics iCountrySelectorAnalytics() {
      return SwitchCountryModule_GetCountrySelectorAnalyticsFactory.getCountrySelectorAnalytics(switchCountryModule, moduleComponentImpl.contextProvider.get());
    }

    private SwitchCountryServices switchCountryServices() {
      return SwitchCountryModule_GetSwitchCountryServicesFactory.getSwitchCountryServices(switchCountryModule, moduleComponentImpl.retrofitApigeeProvider.get());
    }

    /**
     * Each call yields a fresh SwitchCountryViewModel with fresh services, analytics and
     * preferences. Only the Application, schedulers and Apigee Retrofit come from the root's
     * memoized providers.
     */
    private SwitchCountryViewModel switchCountryViewModel() {
      return SwitchCountryModule_GetSwitchCountryViewModelFactory.getSwitchCountryViewModel(switchCountryModule, moduleComponentImpl.getApplicationProvider.get(), moduleComponentImpl.schedulerProvider.get(), switchCountryServices(), iCountrySelectorAnalytics(), baseSharedPreferences());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CountrySelectorModule countrySelectorModuleParam,
        final SwitchCountryModule switchCountryModuleParam) {
      // Not memoized: each get() goes back to PreferenceHelperFactory with the root's Context
      // provider.
      this.baseSharedPreferencesProvider = PreferenceHelperFactory.create(moduleComponentImpl.contextProvider);
      // Also not memoized, so every get() asks the module for the repository again.
      this.getCountrySelectBrazeModuleProvider = BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory.create(brazeCountrySelectRepoModule);
      this.languageServiceProvider = DoubleCheck.provider(CountrySelectorModule_LanguageServiceFactory.create(countrySelectorModuleParam, moduleComponentImpl.retrofitBFFProvider));
      this.fetchLatLngAddressProvider = DoubleCheck.provider(CountrySelectorModule_FetchLatLngAddressFactory.create(countrySelectorModuleParam, moduleComponentImpl.getApplicationProvider));
      // Memoized per child component: the activity and both fragments injected by the same child
      // share one CountryLanguageSelectorViewModel, while a second child from plus() gets its own.
      // Its inputs are passed as providers, not resolved values.
      this.provideCountryLanguageSelectorViewModelProvider = DoubleCheck.provider(CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory.create(countrySelectorModuleParam, moduleComponentImpl.getApplicationProvider, moduleComponentImpl.schedulerProvider, baseSharedPreferencesProvider, getCountrySelectBrazeModuleProvider, languageServiceProvider, fetchLatLngAddressProvider));
    }

    /**
     * Sets the activity's four injected members. The selector view model is shared, while the
     * switch-country view model, preferences and feature toggle view model are new objects on each
     * call.
     */
    @CanIgnoreReturnValue
    private CountryAndLanguageSelectorActivity injectCountryAndLanguageSelectorActivity(
        CountryAndLanguageSelectorActivity instance) {
      CountryAndLanguageSelectorActivity_MembersInjector.injectCountryLanguageSelectorViewModel(instance, provideCountryLanguageSelectorViewModelProvider.get());
      CountryAndLanguageSelectorActivity_MembersInjector.injectSwitchCountryViewModel(instance, switchCountryViewModel());
      CountryAndLanguageSelectorActivity_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferences());
      CountryAndLanguageSelectorActivity_MembersInjector.injectFeatureToggleViewModel(instance, new FeatureToggleViewModel());
      return instance;
    }

    @CanIgnoreReturnValue
    private CountryAndLanguageSelectorFragment injectCountryAndLanguageSelectorFragment(
        CountryAndLanguageSelectorFragment instance) {
      CountryAndLanguageSelectorFragment_MembersInjector.injectCountryLanguageSelectorViewModel(instance, provideCountryLanguageSelectorViewModelProvider.get());
      // A new PermissionViewModel is built from the root on every injection.
      CountryAndLanguageSelectorFragment_MembersInjector.injectPermissionViewModel(instance, moduleComponentImpl.permissionViewModel());
      // Calls the static module method directly instead of getCountrySelectBrazeModuleProvider,
      // with the same null check.
      CountryAndLanguageSelectorFragment_MembersInjector.injectBrazeCountrySelectRepo(instance, BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory.getCountrySelectBrazeModule(brazeCountrySelectRepoModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectCountryFragment injectSelectCountryFragment(SelectCountryFragment instance) {
      // Only this member is injected, so this fragment shares the view model with the activity and
      // the other fragment of the same child.
      SelectCountryFragment_MembersInjector.injectCountryLanguageSelectorViewModel(instance, provideCountryLanguageSelectorViewModelProvider.get());
      return instance;
    }

    /**
     * The public inject overloads only delegate to the private inject methods and drop the
     * returned instance.
     */
    @Override
    public void inject(CountryAndLanguageSelectorFragment countryAndLanguageSelectorFragment) {
      injectCountryAndLanguageSelectorFragment(countryAndLanguageSelectorFragment);
    }

    @Override
    public void inject(SelectCountryFragment selectCountryFragment) {
      injectSelectCountryFragment(selectCountryFragment);
    }

    @Override
    public void inject(CountryAndLanguageSelectorActivity countryAndLanguageSelectorActivity) {
      injectCountryAndLanguageSelectorActivity(countryAndLanguageSelectorActivity);
    }
  }
}
