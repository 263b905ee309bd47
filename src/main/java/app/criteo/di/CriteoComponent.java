package app.criteo.di;

import app.di.AppComponent2;

import app.deliveryslot.data.DeliverySlotApi;
import app.deliveryslot.data.DeliverySlotSource;
import app.productlist.ProductListApi;
import app.pagestructure.PageComponentsDataSource;
import app.pagestructure.PageStructureDataSource;
import app.service.PageComponentService;
import clp.pagecomponents.DorbeTorLoader;
import clp.pagecomponents.PageStructureUseCase;
import dorbetor.PageComponentsViewModel;
import pagestructure.PageStructureViewModel;
import pagecomponents3.PageComponentsFragment;
import pagecomponents3.PageComponentsFragmentInjector;
import pagestructure.PageStructureHomeFragmentInjector;
import home.HomeFragment;
import home.HomeFragmentInjector;

import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.feature.criteo.domain.CriteoUseCase;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import di2.DeliverySlotApiFactory;
import di2.DeliverySlotSourceFactory;
import di2.PageComponentServiceFactory;
import di2.PageComponentsDataSourceFactory;
import di2.PageComponentsViewModelFactory;
import di2.PageStructureDaoFactory;
import di2.PageStructureDataSourceFactory;
import di2.PageStructureViewModelFactory;
import di2.ProductListApiFactory;
import di2.ServicesModule;

import dagger.internal.Preconditions;

/**
 * Builds the component that injects home.HomeFragment, PageComponentsFragment and
 * pagestructure.HomeFragment from AppComponent2.
 */
public final class CriteoComponent {

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no setter for criteoModule, so build always creates a fresh ServicesModule. Only
   * appDependencies has to be supplied.
   */
  public static final class Builder {
    private ServicesModule criteoModule;

    private AppComponent2 appDependencies;

    private Builder() {

    }

    public Builder setAppDependencies(AppComponent2 appDependencies) {
      // Null is rejected here, when set, rather than later in build.
      this.appDependencies = Preconditions.checkNotNull(appDependencies);
      return this;
    }

    public HelpCenterListener build() {
      if (criteoModule == null) {
        this.criteoModule = new ServicesModule();
      }
      // Throws if setAppDependencies was never called.
      Preconditions.checkBuilderRequirement(appDependencies, AppComponent2.class);
      return new CriteoComponentImpl(criteoModule, appDependencies);
    }
  }

  /**
   * Nothing is cached here. Every create method builds a new object tree on each call, so two
   * members injected into one fragment never share an instance.
   */
  private static final class CriteoComponentImpl implements HelpCenterListener {
    private final CriteoComponentImpl criteoComponentImpl = this;

    private final AppComponent2 appDependencies;

    private final ServicesModule criteoModule;

    private CriteoComponentImpl(ServicesModule criteoModule, AppComponent2 appDependencies) {

      this.criteoModule = criteoModule;
      this.appDependencies = appDependencies;
    }

    /**
     * Uses provideRetrofit. The services below take provideRetrofitD, provideRetrofitB or
     * provideCriteoRetrofit, so each service stays bound to its own Retrofit accessor.
     */
    private DeliverySlotApi createCriteoHttpClient() {
      return DeliverySlotApiFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofit()));
    }

    private PageComponentService createCriteoApi() {
      return PageComponentServiceFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofitD()));
    }

    private PageStructureDAO createPageStructureDao() {
      return PageStructureDaoFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideAppDatabase()));
    }

    /**
     * Calls createCriteoApi itself, so this data source gets a PageComponentService separate from
     * the one in createCriteoRepository.
     */
    private PageStructureDataSource createCriteoInteractor() {
      return PageStructureDataSourceFactory.create(criteoModule, createCriteoApi(), createPageStructureDao(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private AdtechViewModel createAdtechViewModel() {
      return new AdtechViewModel(Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createCriteoUseCase(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
    }

    /**
     * Builds a full page-structure and delivery-slot chain through createCriteoInteractor and
     * createCriteoTracker on every call.
     */
    private PageStructureUseCase createCriteoPresenterFactory() {
      return new PageStructureUseCase(createCriteoInteractor(), createCriteoTracker(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }


    private ProductListApi createAdTrackingHelper() {
      return ProductListApiFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofitB()));
    }

    private CriteoUseCase createCriteoUseCase() {
      return new CriteoUseCase(Preconditions.checkNotNullFromComponent(appDependencies.provideCriteoRetrofit()));
    }

    private DeliverySlotSource createCriteoTracker() {
      return DeliverySlotSourceFactory.create(criteoModule, createCriteoHttpClient(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private PageComponentsDataSource createCriteoRepository() {
      return PageComponentsDataSourceFactory.create(criteoModule, createCriteoApi(), Preconditions.checkNotNullFromComponent(appDependencies.providePageComponentsRepository()), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private DorbeTorLoader createCriteoViewModelFactory() {
      return new DorbeTorLoader(createCriteoRepository(), createAdTrackingHelper(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    /**
     * Builds a new ProductListApi and a new PageComponentService on each call. The argument order
     * must follow PageComponentsViewModelFactory.create.
     */
    private PageComponentsViewModel createCriteoEventSender() {
      return PageComponentsViewModelFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createAdTrackingHelper(), createCriteoApi(), Preconditions.checkNotNullFromComponent(appDependencies.providePageComponentsRepository()), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
    }

      /**
       * The heaviest builder here: it creates the whole createCriteoPresenterFactory and
       * createCriteoViewModelFactory trees each time.
       */
      private PageStructureViewModel createCriteoAdapter() {
          return PageStructureViewModelFactory.create(criteoModule, Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createCriteoPresenterFactory(), createCriteoViewModelFactory(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
      }


    @CanIgnoreReturnValue
    private HomeFragment injectCriteoBannerView(HomeFragment instance) {
      HomeFragmentInjector.injectPageComponentsViewModel(instance, createCriteoEventSender());
      HomeFragmentInjector.injectSharedPreferences(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideSharedPreferences()));
      HomeFragmentInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      HomeFragmentInjector.injectEditOrderViewModel(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
      HomeFragmentInjector.injectAddressViewModel(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideAddressSelectionViewModel()));
      HomeFragmentInjector.injectAddressViewModelWithMap(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideAddressViewModel()));
      return instance;
    }

    @Override
    public void onCategorySelected(HomeFragment fragment) {
      injectCriteoBannerView(fragment);
    }

    @CanIgnoreReturnValue
    private PageComponentsFragment injectCriteoWidget(PageComponentsFragment instance) {
      PageComponentsFragmentInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      PageComponentsFragmentInjector.injectViewModel(instance, createCriteoEventSender());
      PageComponentsFragmentInjector.injectPageViewModel(instance, createCriteoAdapter());
      PageComponentsFragmentInjector.injectAdtechViewModel(instance, createAdtechViewModel());
      return instance;
    }

    @Override
    public void onItemClicked(PageComponentsFragment fragment) {
      injectCriteoWidget(fragment);
    }


    /**
     * Fully qualified because home.HomeFragment is also imported. onTopicSelected needs the same
     * qualification.
     */
    @CanIgnoreReturnValue
    private pagestructure.HomeFragment injectCriteoProductView(pagestructure.HomeFragment instance) {
      PageStructureHomeFragmentInjector.injectPageStructureViewModel(instance, createCriteoAdapter());
      PageStructureHomeFragmentInjector.injectAdtechViewModel(instance, createAdtechViewModel());
      PageStructureHomeFragmentInjector.injectSharedPreferences(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideSharedPreferences()));
      PageStructureHomeFragmentInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      PageStructureHomeFragmentInjector.injectEditOrderViewModel(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
      // The page navigator is injected only into this fragment type.
      PageStructureHomeFragmentInjector.injectPageNavigator(instance, Preconditions.checkNotNullFromComponent(appDependencies.providePageNavigator()));
      PageStructureHomeFragmentInjector.injectAddressViewModel(instance, Preconditions.checkNotNullFromComponent(appDependencies.provideAddressViewModel()));
      return instance;
    }

    @Override
    public void onTopicSelected(pagestructure.HomeFragment fragment) {
      injectCriteoProductView(fragment);
    }
  }
}
