/*
 * Builds and wires the object graph behind AppComponent. Builder collects module instances,
 * requiring only an AppContextModule and creating defaults for the rest, then passes them to
 * ComponentImpl. ComponentImpl.initialize chains factory create calls so each provider receives
 * the providers it depends on. All but one are wrapped in DoubleCheck, so the first get() builds
 * an object and later calls reuse it for the life of that component. The AppComponent getters read
 * from those providers, and the inject methods push values into activity, session and fragment
 * fields through the generated members injectors.
 */
package app.di6;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.aboutbarcode.AboutBarcodeInjector;
import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.aboutbarcode.CPayAboutBarcodeActivity;
import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.welcome.WelcomeActivity;
import com.jalladex.persistence.AppDatabase;
import com.jalladex.persistence.data.barcode.BarCodeDao;
import com.jalladex.persistence.data.barcode.BarCodeRepository;
import com.jalladex.persistence.data.pdf.PdfDao;
import com.jalladex.persistence.data.pdf.PdfDataRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PreferenceHelperFactory;
import com.cysanex.base.utils.SchedulerProvider;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import app.di4.AppContextModule;
import app.di4.AppDatabaseFactory;
import app.di4.AppDatabaseModule;
import app.di4.AppModule2;
import app.di4.ApplicationFactory;
import app.di4.AuthInterceptorFactory;
import app.di4.ConsentApiFactory;
import app.di4.ContextFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.HeaderHttpClientFactory;
import app.di4.HttpClientFactory;
import app.di4.HttpClientModule;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.RxRetrofitFactoryFourth;
import app.di4.RxRetrofitFactoryMain;
import app.di4.UtilsWrapperFactory;
import app.di4.Utils2Module;

import app.network5.AuthInterceptor;
import app.network5.RequestHeaderInterceptor;
import app.network5.TokenAuthenticator;

import app.titanium.barcodescanner2.di.BarCodeDaoFactory;
import app.titanium.barcodescanner2.di.BarCodeRepositoryFactory;
import app.titanium.barcodescanner2.di.BarcodeModule;
import app.titanium.barcodescanner2.di.FrequentlyBoughtViewHolder;
import app.titanium.barcodescanner2.di.PdfDaoFactory;
import app.titanium.barcodescanner2.di.PdfDataRepositoryFactory;
import app.titanium.barcodescanner2.di.SharedPreferencesFactory;

import barcode.BarcodeFragment;
import barcode.BarcodeFragment_MembersInjector;

import session.AppSession;
import base.BaseActivity_MembersInjector;

import consent.ConsentApi;

import cpay.BarcodeUseCase;
import cpay.PayRepository;

import feature.FeatureModule;

import okhttp3.OkHttpClient;

import injection.BaseFragment;
import injection.BaseFragment_MembersInjector;

import javax.inject.Provider;

import network.di.AboutBarcodeViewModelFactory;
import network.di.BarcodeLocalSourceFactory;
import network.di.CPayApiFactory;
import network.di.CPayDataSourceFactory;
import network.di.CPayRemoteSourceFactory;
import network.di.CPaySourceFactory;
import network.di.CPayWalletApiFactory;
import network.di.CartStoreFactory;
import network.di.PayHttpClientFactory;
import network.di.PdfMapperFactory;
import network.di.PromotionsPdfApiFactory;
import network.di.RepositoryModule;
import network.di.ScanLocalSourceFactory;
import network.di.ScanRemoteSourceFactory;

import app.promotions.api.CPayApi;
import app.promotions.api.PromotionsPdfApi;

import paysettings.SettingsStore;

import paysource.AboutBarcodeViewModel;
import paysource.BarcodeLocalSource;
import paysource.CPayDataSource;
import paysource.CPayRemoteSource;
import paysource.CPaySource;
import paysource.PdfDataSource;
import paysource.PdfMapper;
import paysource.ScanLocalSource;
import paysource.ScanRemoteSource;

import paystore.BarcodeStore;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import service.NetworkService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerAppComponent {
  // Each call returns a new, empty Builder; no module state is shared between builders.
  public static Builder builder() {
    return new Builder();
  }

  // Holds one module instance per slot; a slot stays null only when its setter was never called,
  // which build treats as "use the default".
  public static final class Builder {
    private AppContextModule appModule;

    private BarcodeModule barcodeModule;

    private HttpClientModule utilsModule;

    private network.di.NetworkModule networkModule;

    /**
     * Passed on as the module for the BarCodeRepository and PdfDataRepository factories in
     * initialize.
     */
    private FrequentlyBoughtViewHolder dataModule;

    private Utils2Module dbModule;

    private FeatureModule featureModule;

    /**
     * No setter exists for this or the four fields below, so build always creates fresh defaults
     * for them; this one supplies the scan, pay, barcode-local and pdf-mapper sources.
     */
    private RepositoryModule retrofitModule;

    private ProvidersModule providersModule;

    /**
     * This is app.di4.NetworkModule, a different class from the network.di.NetworkModule in
     * networkModule; it supplies the request-header interceptor, the header client and both
     * Retrofit instances.
     */
    private app.di4.NetworkModule pdfModule;

    private AppDatabaseModule contextModule;

    private AppModule2 httpModule;

    private Builder() {
    }

    /**
     * The only module build insists on; it supplies the Context and Application every other chain
     * starts from. checkNotNull throws a NullPointerException on null right here, not later in
     * build.
     */
    public Builder setAppModule(AppContextModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public Builder setBarcodeModule(BarcodeModule barcodeModule) {
      this.barcodeModule = checkNotNull(barcodeModule);
      return this;
    }

    public Builder setUtilsModule(HttpClientModule utilsModule) {
      this.utilsModule = checkNotNull(utilsModule);
      return this;
    }

    public Builder setNetworkModule(network.di.NetworkModule networkModule) {
      this.networkModule = checkNotNull(networkModule);
      return this;
    }

    public Builder setDataModule(FrequentlyBoughtViewHolder dataModule) {
      this.dataModule = checkNotNull(dataModule);
      return this;
    }

    public Builder setDbModule(Utils2Module dbModule) {
      this.dbModule = checkNotNull(dbModule);
      return this;
    }

    public Builder setFeatureModule(FeatureModule featureModule) {
      this.featureModule = checkNotNull(featureModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if setAppModule was never called; every
     * other null slot gets a new default, so builder().setAppModule(m).build() runs with eleven
     * default modules.
     */
    public AppComponent build() {
      checkBuilderRequirement(appModule, AppContextModule.class);
      if (barcodeModule == null) {
        this.barcodeModule = new BarcodeModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new HttpClientModule();
      }
      if (networkModule == null) {
        this.networkModule = new network.di.NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new FrequentlyBoughtViewHolder();
      }
      if (dbModule == null) {
        this.dbModule = new Utils2Module();
      }
      if (featureModule == null) {
        this.featureModule = new FeatureModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RepositoryModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (pdfModule == null) {
        this.pdfModule = new app.di4.NetworkModule();
      }
      if (contextModule == null) {
        this.contextModule = new AppDatabaseModule();
      }
      if (httpModule == null) {
        this.httpModule = new AppModule2();
      }
      return new ComponentImpl(appModule, barcodeModule, utilsModule, networkModule, dataModule, dbModule, featureModule, retrofitModule, providersModule, pdfModule, contextModule, httpModule);
    }
  }

  // One instance holds the full provider graph. DoubleCheck caching is per instance, so two built
  // components create separate databases, HTTP clients and stores.
  private static final class ComponentImpl implements AppComponent {
    private final ComponentImpl component = this;

    /**
     * Provider fields are assigned once, inside initialize, and only read afterwards; they cannot
     * be final because the assignment happens outside the constructor body.
     */
    private Provider<Context> contextProvider;

    private Provider<Application> applicationProvider;

    private Provider<ConsentApi> consentApiProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    /**
     * Three OkHttpClient providers exist: this one carries the auth interceptor,
     * okHttpClientProvider is derived from it for the first CPayApi, and okHttpClientProvider3
     * carries the request-header interceptor for both Retrofit instances.
     */
    private Provider<OkHttpClient> httpClientProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<CPayApi> cPayApiProvider;

    private Provider<ScanRemoteSource> scanRemoteSourceProvider;

    private Provider<ScanLocalSource> scanLocalSourceProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<BarCodeDao> barCodeDaoProvider;

    private Provider<BarCodeRepository> barCodeRepositoryProvider;

    private Provider<BarcodeUseCase> provideBarcodeUseCaseProvider;

    private Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private Provider<NetworkService> negotiationServiceProvider;

    private Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider3;

    private Provider<RxJava3CallAdapterFactory> rxJava3CallAdapterFactoryProvider;

    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    private Provider<Retrofit> retrofitProvider4;

    private Provider<PromotionsPdfApi> promotionsPdfApiProvider;

    /**
     * Holds a PdfDataSource built by CartStoreFactory over the promotions PDF API; BarcodeFragment
     * receives it.
     */
    private Provider<PdfDataSource> getAccountStoreProvider;

    private Provider<PdfDao> pdfDaoProvider;

    private Provider<PdfDataRepository> pdfDataRepositoryProvider;

    private Provider<AboutBarcodeViewModel> aboutBarcodeViewModelProvider;

    private Provider<CPayRemoteSource> cPayRemoteSourceProvider;

    private Provider<BarcodeLocalSource> barcodeLocalSourceProvider;

    private Provider<CPayDataSource> cPayDataSourceProvider;

    private Provider<PdfMapper> pdfMapperProvider;

    private Provider<CPaySource> cPaySourceProvider;

    /**
     * Second Retrofit, used only for cPayApiProvider2; it shares the client, call adapter and
     * converter with retrofitProvider4.
     */
    private Provider<Retrofit> retrofitProvider2;

    private Provider<CPayApi> cPayApiProvider2;

    private Provider<PayRepository> providePayRepositoryProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<SettingsStore> provideSettingsStoreProvider;

    private Provider<BarcodeStore> provideBarcodeStoreProvider;

    /**
     * Everything is delegated to initialize; no provider field is usable until it returns.
     */
    private ComponentImpl(AppContextModule appModuleParam, app.titanium.barcodescanner2.di.BarcodeModule barcodeModuleParam,
                          HttpClientModule utilsModuleParam, network.di.NetworkModule networkModuleParam,
                          FrequentlyBoughtViewHolder dataModuleParam, Utils2Module dbModuleParam,
                          FeatureModule featureModuleParam, RepositoryModule retrofitModuleParam,
                          ProvidersModule providersModuleParam, app.di4.NetworkModule pdfModuleParam,
                          AppDatabaseModule contextModuleParam, AppModule2 httpModuleParam) {

      initialize(appModuleParam, barcodeModuleParam, utilsModuleParam, networkModuleParam, dataModuleParam, dbModuleParam, featureModuleParam, retrofitModuleParam, providersModuleParam, pdfModuleParam, contextModuleParam, httpModuleParam);

    }

    /**
     * A new TokenAuthenticator on every call, with the shared Application and a newly created
     * BaseSharedPreferences; nothing is cached.
     */
    private TokenAuthenticator createOkHttpInterceptor() {
      return new TokenAuthenticator(applicationProvider.get(), createNetworkUtils());
    }

    /**
     * Creates a new BaseSharedPreferences per call over the shared Context, separately from
     * baseSharedPreferencesProvider.
     */
    private BaseSharedPreferences createNetworkUtils() {
      return new BaseSharedPreferences(contextProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppContextModule appModuleParam,
        final app.titanium.barcodescanner2.di.BarcodeModule barcodeModuleParam,
        final HttpClientModule utilsModuleParam, final network.di.NetworkModule networkModuleParam,
        final FrequentlyBoughtViewHolder dataModuleParam, final Utils2Module dbModuleParam,
        final FeatureModule featureModuleParam, final RepositoryModule retrofitModuleParam,
        final ProvidersModule providersModuleParam, final app.di4.NetworkModule pdfModuleParam,
        final AppDatabaseModule contextModuleParam, final AppModule2 httpModuleParam) {
      // Order matters: each create call captures provider fields already assigned above it. Moving
      // a line above the one that assigns a provider it reads would capture null, and the failure
      // would surface only when get() runs. Example: cPayApiProvider reads okHttpClientProvider,
      // which reads httpClientProvider and schedulerProvider, all assigned just before it.
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
      this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
      // Authenticated HTTP chain: Context to ConsentApi to AuthInterceptor to OkHttpClient, all
      // supplied by utilsModule.
      this.consentApiProvider = DoubleCheck.provider(ConsentApiFactory.create(utilsModuleParam, contextProvider));
      this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(utilsModuleParam, consentApiProvider));
      this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(utilsModuleParam, authInterceptorProvider, contextProvider));
      this.schedulerProvider = DoubleCheck.provider(UtilsWrapperFactory.create(dbModuleParam));
      this.okHttpClientProvider = DoubleCheck.provider(PayHttpClientFactory.create(networkModuleParam, httpClientProvider, schedulerProvider));
      this.cPayApiProvider = DoubleCheck.provider(CPayApiFactory.create(networkModuleParam, okHttpClientProvider));
      // Both scan sources wrap the same cached CPayApi and scheduler.
      this.scanRemoteSourceProvider = DoubleCheck.provider(ScanRemoteSourceFactory.create(retrofitModuleParam, cPayApiProvider, schedulerProvider));
      this.scanLocalSourceProvider = DoubleCheck.provider(ScanLocalSourceFactory.create(retrofitModuleParam, cPayApiProvider, schedulerProvider));
      // Database chain: a single AppDatabase per component feeds both BarCodeDao and, further
      // down, PdfDao.
      this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(contextModuleParam, contextProvider));
      this.barCodeDaoProvider = DoubleCheck.provider(BarCodeDaoFactory.create(barcodeModuleParam, appDatabaseProvider));
      this.barCodeRepositoryProvider = DoubleCheck.provider(BarCodeRepositoryFactory.create(dataModuleParam, barCodeDaoProvider));
      this.provideBarcodeUseCaseProvider = DoubleCheck.provider(BarcodeUseCaseFactory.create(providersModuleParam, scanRemoteSourceProvider, scanLocalSourceProvider, schedulerProvider, barCodeRepositoryProvider));
      // The only provider not wrapped in DoubleCheck, so any reuse of its value depends on
      // PreferenceHelperFactory itself; here it is read only through the cached request-header
      // interceptor.
      this.baseSharedPreferencesProvider = PreferenceHelperFactory.create(contextProvider);
      this.negotiationServiceProvider = DoubleCheck.provider(NetworkServiceFactory.create(httpModuleParam));
      // The request-header interceptor combines Application, preferences and NetworkService, and
      // is the only interceptor on okHttpClientProvider3.
      this.requestHeaderInterceptorProvider = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(pdfModuleParam, applicationProvider, baseSharedPreferencesProvider, negotiationServiceProvider));
      this.okHttpClientProvider3 = DoubleCheck.provider(HeaderHttpClientFactory.create(pdfModuleParam, requestHeaderInterceptorProvider));
      this.rxJava3CallAdapterFactoryProvider = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(pdfModuleParam));
      this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(pdfModuleParam));
      // retrofitProvider4 and retrofitProvider2 are built from the same client, adapter and
      // converter providers and differ only in which pdfModule factory creates them.
      this.retrofitProvider4 = DoubleCheck.provider(RxRetrofitFactoryMain.create(pdfModuleParam, okHttpClientProvider3, rxJava3CallAdapterFactoryProvider, gsonConverterFactoryProvider));
      this.promotionsPdfApiProvider = DoubleCheck.provider(PromotionsPdfApiFactory.create(networkModuleParam, retrofitProvider4));
      this.getAccountStoreProvider = DoubleCheck.provider(CartStoreFactory.create(networkModuleParam, promotionsPdfApiProvider, schedulerProvider, contextProvider));
      this.pdfDaoProvider = DoubleCheck.provider(PdfDaoFactory.create(barcodeModuleParam, appDatabaseProvider));
      this.pdfDataRepositoryProvider = DoubleCheck.provider(PdfDataRepositoryFactory.create(dataModuleParam, pdfDaoProvider));
      // Because this is DoubleCheck-wrapped, getAboutBarcodeViewModel returns the same view model
      // on every call for this component.
      this.aboutBarcodeViewModelProvider = DoubleCheck.provider(AboutBarcodeViewModelFactory.create(networkModuleParam, contextProvider, retrofitProvider4, schedulerProvider));
      // These four sources are all built over the same cPayApiProvider and schedulerProvider, not
      // over the second CPayApi.
      this.cPayRemoteSourceProvider = DoubleCheck.provider(CPayRemoteSourceFactory.create(retrofitModuleParam, cPayApiProvider, schedulerProvider));
      this.barcodeLocalSourceProvider = DoubleCheck.provider(BarcodeLocalSourceFactory.create(retrofitModuleParam, cPayApiProvider, schedulerProvider));
      this.cPayDataSourceProvider = DoubleCheck.provider(CPayDataSourceFactory.create(retrofitModuleParam, schedulerProvider, cPayApiProvider));
      this.pdfMapperProvider = DoubleCheck.provider(PdfMapperFactory.create(retrofitModuleParam, schedulerProvider, cPayApiProvider));
      this.cPaySourceProvider = DoubleCheck.provider(CPaySourceFactory.create(retrofitModuleParam, schedulerProvider, cPayApiProvider));
      this.retrofitProvider2 = DoubleCheck.provider(RxRetrofitFactoryFourth.create(pdfModuleParam, okHttpClientProvider3, rxJava3CallAdapterFactoryProvider, gsonConverterFactoryProvider));
      this.cPayApiProvider2 = DoubleCheck.provider(CPayWalletApiFactory.create(networkModuleParam, retrofitProvider2));
      // Receives two CPayApi providers of the same type: the first comes from the auth client
      // chain, and the second from retrofitProvider2. Only argument position tells them apart, so
      // swapping them would still compile.
      this.providePayRepositoryProvider = DoubleCheck.provider(PayRepositoryFactory.create(providersModuleParam, applicationProvider, cPayApiProvider, schedulerProvider, cPayApiProvider2));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(barcodeModuleParam, contextProvider));
      // SettingsStore and BarcodeStore both read barcodeLocalSourceProvider, so through
      // DoubleCheck they share one BarcodeLocalSource instance.
      this.provideSettingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(providersModuleParam, barcodeLocalSourceProvider));
      this.provideBarcodeStoreProvider = DoubleCheck.provider(BarcodeStoreFactory.create(providersModuleParam, barcodeLocalSourceProvider, barCodeRepositoryProvider, schedulerProvider));
    }

    @CanIgnoreReturnValue
    private AppSession injectBaseActivity2(AppSession instance) {
      BaseFragment_MembersInjector.injectAndroidInjector(instance, createDispatchingInjector());
      BaseActivity_MembersInjector.injectUtils(instance, createNetworkUtils());
      BaseActivity_MembersInjector.injectAuthenticator(instance, createOkHttpInterceptor());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectAndroidInjector(instance, createDispatchingInjector());
      return instance;
    }

    @Override
    public Application getApplication() {
      return applicationProvider.get();
    }

    /**
     * Both maps are empty, so the returned injector has no factory bound for any class or class
     * name; a new one is built per call.
     */
    private DispatchingAndroidInjector<Object> createDispatchingInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    @Override
    public PdfMapper getPdfMapper() {
      return pdfMapperProvider.get();
    }

    @Override
    public AboutBarcodeViewModel getAboutBarcodeViewModel() {
      return aboutBarcodeViewModelProvider.get();
    }

    @CanIgnoreReturnValue
    private CPayAboutBarcodeActivity injectAboutBarcode2(CPayAboutBarcodeActivity instance) {
      AboutBarcodeInjector.injectUseCase(instance, provideBarcodeUseCaseProvider.get());
      return instance;
    }

    @Override
    public void injectAboutBarcode(CPayAboutBarcodeActivity aboutBarcodeActivity) {
      injectAboutBarcode2(aboutBarcodeActivity);
    }

    @Override
    public void injectBaseActivity(AppSession instance) {
      injectBaseActivity2(instance);
    }

    @Override
    public void injectWelcome(WelcomeActivity activity) {
    }

    @Override
    public void inject(BaseFragment instance) {
      injectBaseFragment2(instance);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      return provideSharedPreferencesProvider.get();
    }

    @Override
    public SchedulerProvider getBaseUtils() {
      return schedulerProvider.get();
    }

    @Override
    public void injectBarcodeFragment(BarcodeFragment barcodeFragment) {
      injectBarcodeFragment2(barcodeFragment);
    }

    @CanIgnoreReturnValue
    private BarcodeFragment injectBarcodeFragment2(BarcodeFragment instance) {
      BarcodeFragment_MembersInjector.injectPdfDataSource(instance, getAccountStoreProvider.get());
      BarcodeFragment_MembersInjector.injectPdfDataRepository(instance, pdfDataRepositoryProvider.get());
      BarcodeFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
      return instance;
    }

    @Override
    public BarcodeUseCase getBarcodeUseCase() {
      return provideBarcodeUseCaseProvider.get();
    }

    @Override
    public PayRepository getPayRepository() {
      return providePayRepositoryProvider.get();
    }

    @Override
    public CPayApi getCPayApi() {
      return cPayApiProvider.get();
    }

    @Override
    public BarCodeRepository getBarCodeRepository() {
      return barCodeRepositoryProvider.get();
    }

    @Override
    public BarcodeStore getBarcodeStore() {
      return provideBarcodeStoreProvider.get();
    }

    @Override
    public SettingsStore getSettingsStore() {
      return provideSettingsStoreProvider.get();
    }
  }
}
