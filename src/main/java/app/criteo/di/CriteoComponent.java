/*
 * Builds the objects that several page fragments and activities need and writes them into their
 * fields, using an AppComponent2 and a ServicesModule. A caller gets a Builder from builder(),
 * must pass the app dependencies through appComponent, and then calls build, which returns the
 * graph as a HelpCenterListener. Each inject overload on that listener fills one screen type. Each
 * private create method builds its result on demand from other create methods and the app
 * dependencies, and this class stores none of them, so every inject call, and often every field
 * within it, gets its own chain of create calls. A null from any app dependency throws
 * NullPointerException during injection rather than leaving a field null.
 */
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
import home.HomeFragment;

import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.feature.criteo.domain.CriteoUseCase;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import di2.ServicesModule;

import dagger.internal.Preconditions;

public final class CriteoComponent {

  /**
   * Returns a new, empty builder; appComponent must be called on it before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until build assigns a default module; the graph then calls its provide methods
     * for the delivery-slot, page-component, page-structure and product-list objects.
     */
    private ServicesModule criteoModule;

    /**
     * Required: it supplies the Retrofit instances, database, preferences, schedulers and shared
     * view models that the create methods read.
     */
    private AppComponent2 appDependencies;

    private Builder() {

    }

    /**
     * A null argument throws NullPointerException here instead of at build; a second call replaces
     * the earlier value.
     */
    public Builder appComponent(AppComponent2 appDependencies) {
      this.appDependencies = Preconditions.checkNotNull(appDependencies);
      return this;
    }

    public HelpCenterListener build() {
      // Without a module set, a default ServicesModule is created so the provide calls have a
      // target.
      if (criteoModule == null) {
        this.criteoModule = new ServicesModule();
      }
      // Throws if appComponent was never called.
      Preconditions.checkBuilderRequirement(appDependencies, AppComponent2.class);
      // Each build call returns a new graph, but graphs built from one builder share its single
      // ServicesModule object.
      return new CriteoComponentImpl(criteoModule, appDependencies);
    }
  }

  /**
   * Keeps only the module and the app dependencies, and builds every other object when an inject
   * method asks for it.
   */
  private static final class CriteoComponentImpl implements HelpCenterListener {
    private final CriteoComponentImpl criteoComponentImpl = this;

    private final AppComponent2 appDependencies;

    private final ServicesModule criteoModule;

    private CriteoComponentImpl(ServicesModule criteoModule, AppComponent2 appDependencies) {

      this.criteoModule = criteoModule;
      this.appDependencies = appDependencies;
    }

    private DeliverySlotApi createCriteoHttpClient() {
      // checkNotNullFromComponent throws NullPointerException if provideRetrofit returns null; the
      // same guard wraps every app dependency read in this class.
      return criteoModule.provideDeliverySlotApiService(Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofit()));
    }

    private PageComponentService createCriteoApi() {
      // Uses provideRetrofitD, the same Retrofit source that createEditOrderViewModel uses for the
      // edit-orders API.
      return criteoModule.providePageComponentService(Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofitD()));
    }

    private PageStructureDAO createPageStructureDao() {
      return criteoModule.providePageStructureDao(Preconditions.checkNotNullFromComponent(appDependencies.provideAppDatabase()));
    }

    private PageStructureDataSource createCriteoInteractor() {
      // Asks for a PageComponentService again through createCriteoApi instead of reusing one from
      // another create call, then combines it with the DAO and preferences.
      return criteoModule.providePageStructureDataSource(createCriteoApi(), createPageStructureDao(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private AdtechViewModel createAdtechViewModel() {
      // The arguments must follow the constructor's order: application, scheduler, use case,
      // preferences, analytics. Each call also builds a new CriteoUseCase.
      return new AdtechViewModel(Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createCriteoUseCase(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
    }

    private PageStructureUseCase createCriteoPresenterFactory() {
      // Combines the page-structure data source from createCriteoInteractor with the delivery-slot
      // source from createCriteoTracker.
      return new PageStructureUseCase(createCriteoInteractor(), createCriteoTracker(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }


    private ProductListApi createAdTrackingHelper() {
      // Built from provideRetrofitB through the module's provideAutomaticCategoriesApiService; the
      // result type is ProductListApi.
      return criteoModule.provideAutomaticCategoriesApiService(Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofitB()));
    }

    private CriteoUseCase createCriteoUseCase() {
      // Read once, so the banner and carousel services both come from this one Retrofit instance.
      retrofit2.Retrofit criteoRetrofit = Preconditions.checkNotNullFromComponent(appDependencies.provideCriteoRetrofit());
      // The repository comes from a separate module object created on each call, not from the
      // builder's ServicesModule. Retrofit.create produces an implementation of each service
      // interface.
      return new CriteoUseCase(new com.cysanex.base.feature.criteo.di.CriteoModule().provideCriteoRepo(
          criteoRetrofit.create(app.service.CriteoBannerService.class),
          criteoRetrofit.create(app.service.CriteoCarouselService.class),
          Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences())));
    }

    private DeliverySlotSource createCriteoTracker() {
      // Wraps the DeliverySlotApi from createCriteoHttpClient together with preferences.
      return criteoModule.provideDeliverySlotRepository(createCriteoHttpClient(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private PageComponentsDataSource createCriteoRepository() {
      // Asks for another PageComponentService and combines it with the app's page-components
      // repository and preferences.
      return criteoModule.providePageComponentsDataSource(createCriteoApi(), Preconditions.checkNotNullFromComponent(appDependencies.providePageComponentsRepository()), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private DorbeTorLoader createCriteoViewModelFactory() {
      // Joins the page-components data source with the ProductListApi.
      return new DorbeTorLoader(createCriteoRepository(), createAdTrackingHelper(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()));
    }

    private PageComponentsViewModel createCriteoEventSender() {
      // The module method returns the PageComponentsViewModel itself. One call asks for one
      // ProductListApi and one PageComponentService.
      return criteoModule.providePageComponentsRepository(Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createAdTrackingHelper(), createCriteoApi(), Preconditions.checkNotNullFromComponent(appDependencies.providePageComponentsRepository()), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
    }

      private PageStructureViewModel createCriteoAdapter() {
          // The heaviest chain. createCriteoPresenterFactory calls createCriteoApi,
          // createPageStructureDao and createCriteoHttpClient. createCriteoViewModelFactory calls
          // createCriteoApi again and createAdTrackingHelper. So one page-structure view model
          // runs providePageComponentService twice.
          return criteoModule.providePageStructureViewModel(Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()), Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()), createCriteoPresenterFactory(), createCriteoViewModelFactory(), Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences()), Preconditions.checkNotNullFromComponent(appDependencies.provideAnalyticsManager()));
      }


    /** The edit-order view model on the amend-order services of the CMS Retrofit. */
    private editorder.viewmodel.EditOrderViewModel createEditOrderViewModel() {
      app.editorders.di.EditOrdersModule module = new app.editorders.di.EditOrdersModule();
      // Read once and passed to both the data manager and the use case method, so the two get the
      // same preferences object.
      com.cysanex.base.utils.BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(appDependencies.provideBaseSharedPreferences());
      // The chain runs inside out: API from provideRetrofitD, then repository, then data manager,
      // and last the use case method, whose result is the view model.
      return module.createEditOrdersUseCase(Preconditions.checkNotNullFromComponent(appDependencies.provideApplication()),
          module.createEditOrdersDataManager(module.createEditOrdersRepository(
              module.provideEditOrdersApi(Preconditions.checkNotNullFromComponent(appDependencies.provideRetrofitD()))), preferences),
          preferences);
    }

    /**
     * Returns the same instance it received; inject ignores the return value.
     */
    @CanIgnoreReturnValue
    private HomeFragment injectCriteoBannerView(HomeFragment instance) {
      // The right side is evaluated before the field write, so a null fragment fails with
      // NullPointerException only after this view model is built.
      instance.pageComponentsViewModel = (createCriteoEventSender());
      instance.sharedPreferences = (Preconditions.checkNotNullFromComponent(appDependencies.provideSharedPreferences()));
      instance.mSchedulerProvider = (Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      instance.editOrderViewModel = createEditOrderViewModel();
      // Here addressViewModel comes from provideAddressSelectionViewModel and
      // addressViewModelWithMap from provideAddressViewModel. The pagestructure HomeFragment below
      // takes its addressViewModel from provideAddressViewModel instead.
      instance.addressViewModel = (Preconditions.checkNotNullFromComponent(appDependencies.provideAddressSelectionViewModel()));
      instance.addressViewModelWithMap = (Preconditions.checkNotNullFromComponent(appDependencies.provideAddressViewModel()));
      return instance;
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectCriteoBannerView(fragment);
    }

    @CanIgnoreReturnValue
    private PageComponentsFragment injectCriteoWidget(PageComponentsFragment instance) {
      // This is the pagecomponents3 fragment. viewModel and pageStructureViewModel are built by
      // separate create calls, so they do not share a PageComponentService request.
      instance.mSchedulerProvider = (Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      instance.viewModel = (createCriteoEventSender());
      instance.pageStructureViewModel = (createCriteoAdapter());
      instance.adtechViewModel = (createAdtechViewModel());
      return instance;
    }

    @Override
    public void inject(PageComponentsFragment fragment) {
      injectCriteoWidget(fragment);
    }


    /** The deals page's fragment: its page components and page structure, address and cart view models, as the CMS pages get them. */
    @Override
    public void inject(pagecomponents2.PageComponentsFragment fragment) {
      // For the pagecomponents2 fragment, the field named tracker receives the app's cart view
      // model.
      fragment.addressViewModel = Preconditions.checkNotNullFromComponent(appDependencies.provideAddressSelectionViewModel());
      fragment.tracker = Preconditions.checkNotNullFromComponent(appDependencies.provideCartViewModel());
      fragment.pageComponentsViewModel = createCriteoEventSender();
      fragment.schedulerProvider = Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider());
      fragment.sharedPreferences = Preconditions.checkNotNullFromComponent(appDependencies.provideSharedPreferences());
      fragment.pageStructureViewModel = createCriteoAdapter();
    }

    @CanIgnoreReturnValue
    private pagestructure.HomeFragment injectCriteoProductView(pagestructure.HomeFragment instance) {
      // Fields are filled in this order; each create call here builds its own chain, independent
      // of other fragments.
      instance.pageStructureViewModel = (createCriteoAdapter());
      instance.adtechViewModel = (createAdtechViewModel());
      instance.sharedPreferences = (Preconditions.checkNotNullFromComponent(appDependencies.provideSharedPreferences()));
      instance.mSchedulerProvider = (Preconditions.checkNotNullFromComponent(appDependencies.provideSchedulerProvider()));
      instance.editOrderViewModel = createEditOrderViewModel();
      // The user's profile is injected only into this fragment type.
      instance.userProfileViewModel = Preconditions.checkNotNullFromComponent(appDependencies.userProfileViewModel());
      // This fragment type takes addressViewModel from provideAddressViewModel.
      instance.addressViewModel = (Preconditions.checkNotNullFromComponent(appDependencies.provideAddressViewModel()));
      return instance;
    }

    @Override
    public void inject(pagestructure.HomeFragment fragment) {
      injectCriteoProductView(fragment);
    }

    /** The search listing's page structure (top navigation, sponsored components) and ads view models. */
    @Override
    public void inject(app.productlisting.SearchProductListingFragment fragment) {
      // Each of the two create calls builds its own chain, so the two view models share nothing
      // built in this class.
      fragment.pageStructureViewModel = createCriteoAdapter();
      fragment.adtechViewModel = createAdtechViewModel();
    }

    /** The categories page's page structure (top navigation) and ads view models, as the CMS pages get them. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2 activity) {
      activity.pageStructureViewModel = createCriteoAdapter();
      activity.adtechViewModel = createAdtechViewModel();
    }

    /** The product page's page structure (sponsored components) and ads view models. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment fragment) {
      fragment.pageStructureViewModel = createCriteoAdapter();
      fragment.adtechViewModel = createAdtechViewModel();
    }
  }
}
