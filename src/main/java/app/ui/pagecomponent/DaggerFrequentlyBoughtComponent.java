/*
 * Hands out subcomponents whose inject methods write dependencies straight into holder fields.
 * Control runs from builder() through the two setters to build(), which returns a
 * ComponentFactoryImpl holding the app component and the registry provider. Every subcomponent, as
 * an inner or anonymous class, reads those two fields of that factory. Each factory method
 * null-checks its module argument and returns a new subcomponent object. Nothing is cached: each
 * helper call asks the app component again, and every view model created with new here, and every
 * ComponentsImpl, is constructed per call.
 */
package app.ui.pagecomponent;

import android.app.Application;

import app.di.AppComponent2;

import banner.BannerComponent;
import banner.BannerModule;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.persistence.data.cms.components.ComponentsImpl;
import com.jalladex.persistence.data.cms.components.ComponentsRepository;

import dagger.internal.Preconditions;

/**
 * The graph of one CMS component's view holder (ComponentFactory), written out as Dagger generates
 * it: built from the app component and a LifecycleRegistryProvider for the holder, so the
 * registry injected into the holder is owned by it. The view models are built anew for each
 * holder from the app component's services; the holders of the banner graph are filled by
 * bannerComponent, the other graphs hold no members.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFrequentlyBoughtComponent {
  // Private, so the class is reached only through builder(); it holds no state of its own.
  private DaggerFrequentlyBoughtComponent() {
  }

  // Each call starts a fresh builder, so graphs from separate builders share only what their app
  // components return.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the factory's two inputs; both must be set before build(), in either order.
  public static final class Builder {
    /**
     * Set through appComponent(); it stays null until then, and build() rejects that.
     */
    private AppComponent2 appComponent;

    /**
     * Set through viewHolder(); it is the only source of the lifecycle registries injected into
     * holders.
     */
    private LifecycleRegistryProvider lifecycleRegistryProvider;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null never reaches the field; a
     * second call replaces the first value. Returns the builder for chaining.
     */
    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Same rules as appComponent(): null is refused at once, a later call wins, and the builder
     * comes back for chaining.
     */
    public Builder viewHolder(LifecycleRegistryProvider lifecycleRegistryProvider) {
      this.lifecycleRegistryProvider = Preconditions.checkNotNull(lifecycleRegistryProvider);
      return this;
    }

    /**
     * Throws IllegalStateException when the app component or the holder's module was never set.
     */
    public ComponentFactory build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent2.class);
      Preconditions.checkBuilderRequirement(lifecycleRegistryProvider, LifecycleRegistryProvider.class);
      // Both checks passed, so the factory gets two non-null values; each build() call makes a
      // separate factory from the builder's current values.
      return new ComponentFactoryImpl(appComponent, lifecycleRegistryProvider);
    }
  }

  // The factory that build() returns; its two final fields are the only state the subcomponents
  // below share.
  private static final class ComponentFactoryImpl implements ComponentFactory {
    private final AppComponent2 appComponent;

    private final LifecycleRegistryProvider lifecycleRegistryProvider;

    /**
     * Stores the values as given; build() has already checked both for null.
     */
    private ComponentFactoryImpl(AppComponent2 appComponent, LifecycleRegistryProvider lifecycleRegistryProvider) {
      this.appComponent = appComponent;
      this.lifecycleRegistryProvider = lifecycleRegistryProvider;
    }

    /**
     * Each call asks the app component again; checkNotNullFromComponent throws
     * NullPointerException if the provision returns null, so a missing binding fails at injection
     * time rather than later inside the holder.
     */
    private Application application() {
      return Preconditions.checkNotNullFromComponent(appComponent.provideApplication());
    }

    /**
     * Looked up again on each call, with the same null check as application().
     */
    private SchedulerProvider scheduler() {
      return Preconditions.checkNotNullFromComponent(appComponent.provideSchedulerProvider());
    }

    /**
     * Also looked up per call, so every preferences field below gets its own lookup.
     */
    private BaseSharedPreferences preferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.provideBaseSharedPreferences());
    }

    /**
     * Builds a new ComponentsImpl on each call over the components DAO of the app database, so
     * holders never share a repository object made here; a null database fails the check before
     * getComponentsDao() runs.
     */
    private ComponentsRepository componentsRepository() {
      return new ComponentsImpl(Preconditions.checkNotNullFromComponent(appComponent.provideAppDatabase()).getComponentsDao());
    }

    /**
     * Same lookup-per-call pattern; whether holders share this service is decided by the app
     * component.
     */
    private app.service.PageComponentService pageComponentService() {
      return Preconditions.checkNotNullFromComponent(appComponent.providePageComponentService());
    }

    /**
     * Used by the two ad-listing holders of the banner graph; it takes the page service but no
     * components repository.
     */
    private pageviewmodel.PageViewModel createPageViewModel() {
      return new pageviewmodel.PageViewModel(application(), scheduler(), pageComponentService());
    }

    /**
     * Feeds seven banner-graph holders; each call builds its own repository and re-reads every
     * service.
     */
    private app.cms.criteo.CriteoComponentsViewModel createCriteoComponentsViewModel() {
      return new app.cms.criteo.CriteoComponentsViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
    }

    /**
     * Takes the same constructor arguments as createCriteoComponentsViewModel but builds a
     * different view model type; seven banner-graph holders use it.
     */
    private pagecomponents.ComponentListViewModel createComponentListViewModel() {
      return new pagecomponents.ComponentListViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
    }

    /**
     * Only the special-categories holder uses this.
     */
    private app.cms.specialcategories.viewmodel.SpecialCategoriesViewModel createSpecialCategoriesViewModel() {
      return new app.cms.specialcategories.viewmodel.SpecialCategoriesViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
    }

    /**
     * Takes the raw-URL service instead of the components repository and page service; the null
     * check covers that service too.
     */
    private app.citrus.banner.CitrusBannerViewModel createCitrusBannerViewModel() {
      return new app.citrus.banner.CitrusBannerViewModel(application(), scheduler(),
          Preconditions.checkNotNullFromComponent(appComponent.provideRawUrlService()), preferences());
    }

    /** My Club's points and wallet view model, its services on the app's main Retrofit. */
    private app.myclub.MyClubViewModel createMyClubViewModel() {
      // One Retrofit lookup per view model; both service proxies are created from it, so they
      // share its base URL and client.
      retrofit2.Retrofit retrofit = Preconditions.checkNotNullFromComponent(appComponent.provideRetrofit());
      return new app.myclub.MyClubViewModel(application(), scheduler(),
          retrofit.create(app.service.WalletService.class), retrofit.create(app.service.CmsCategoryService.class),
          componentsRepository(), pageComponentService(), preferences());
    }

    /**
     * Used by the LorsaTia and VelteVio holders, each getting its own instance.
     */
    private wishlist.WishListViewModel createWishListViewModel() {
      return new wishlist.WishListViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
    }

    /**
     * Only the category-circle holder uses this.
     */
    private app.home.SegmentedHomeViewModel createSegmentedHomeViewModel() {
      return new app.home.SegmentedHomeViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
    }

    @Override
    public BannerComponent bannerComponent(BannerModule module) {
      // The module is only checked for null; BannerComponentImpl takes nothing from it and reads
      // the factory's fields instead.
      Preconditions.checkNotNull(module);
      return new BannerComponentImpl();
    }

    @Override
    public carousel.CarouselComponent carouselComponent(carousel.CarouselModule module) {
      // An empty anonymous implementation that declares no members, so it injects nothing and the
      // module serves only the null check. The factory methods below that return such empty bodies
      // behave the same way.
      Preconditions.checkNotNull(module);
      return new carousel.CarouselComponent() {
      };
    }

    @Override
    public categorygrid.CategoryGridComponent categoryGridComponent(categorygrid.CategoryGridModule module) {
      Preconditions.checkNotNull(module);
      return new categorygrid.CategoryGridComponent() {
      };
    }

    @Override
    public brandlist.BrandListComponent brandListComponent(brandlist.BrandListModule module) {
      Preconditions.checkNotNull(module);
      return new brandlist.BrandListComponent() {
      };
    }

    @Override
    public offers.OffersComponent offersComponent(offers.OffersModule module) {
      Preconditions.checkNotNull(module);
      return new offers.OffersComponent() {
      };
    }

    @Override
    public frequentlybought.FrequentlyBoughtComponent frequentlyBoughtComponent(frequentlybought.FrequentlyBoughtModule module) {
      Preconditions.checkNotNull(module);
      return new frequentlybought.FrequentlyBoughtComponent() {
      };
    }

    /** The wish-list holder: its registry and a view model on the app graph's component services. */
    @Override
    public app.wishlist.di.WishListComponent createWishListComponent(app.wishlist.di.WishListModule module) {
      Preconditions.checkNotNull(module);
      // The module argument is not read; each inject call takes a registry from the provider for
      // that one holder.
      return new app.wishlist.di.WishListComponent() {
        @Override
        public void inject(app.wishlist.component.WishListComponentHolder holder) {
          holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
          // Built inline with the same arguments createWishListViewModel uses, so each injected
          // holder gets a new one.
          holder.viewModel = new wishlist.WishListViewModel(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
        }
      };
    }

    @Override
    public recentlybought.RecentlyBoughtComponent recentlyBoughtComponent(recentlybought.RecentlyBoughtModule module) {
      Preconditions.checkNotNull(module);
      return new recentlybought.RecentlyBoughtComponent() {
      };
    }

    @Override
    public recentlyviewed.RecentlyViewedComponent recentlyViewedComponent(recentlyviewed.RecentlyViewedModule module) {
      Preconditions.checkNotNull(module);
      return new recentlyviewed.RecentlyViewedComponent() {
      };
    }

    @Override
    public cartproducts.CartProductsComponent cartProductsComponent(cartproducts.CartProductsModule module) {
      Preconditions.checkNotNull(module);
      return new cartproducts.CartProductsComponent() {
      };
    }

    @Override
    public promotions.PromotionsComponent promotionsComponent(promotions.PromotionsModule module) {
      Preconditions.checkNotNull(module);
      return new promotions.PromotionsComponent() {
      };
    }

    @Override
    public productlist.ProductListComponent productListComponent(productlist.ProductListModule module) {
      Preconditions.checkNotNull(module);
      return new productlist.ProductListComponent() {
      };
    }

    @Override
    public deals.DealsComponent dealsComponent(deals.DealsModule module) {
      Preconditions.checkNotNull(module);
      return new deals.DealsComponent() {
      };
    }

    @Override
    public stories.StoriesComponent storiesComponent(stories.StoriesModule module) {
      Preconditions.checkNotNull(module);
      return new stories.StoriesComponent() {
      };
    }

    @Override
    public video.VideoComponent videoComponent(video.VideoModule module) {
      Preconditions.checkNotNull(module);
      return new video.VideoComponent() {
      };
    }

    @Override
    public countdown.CountdownComponent countdownComponent(countdown.CountdownModule module) {
      Preconditions.checkNotNull(module);
      return new countdown.CountdownComponent() {
      };
    }

    @Override
    public coupons.CouponsComponent couponsComponent(coupons.CouponsModule module) {
      Preconditions.checkNotNull(module);
      return new coupons.CouponsComponent() {
      };
    }

    @Override
    public recipes.RecipesComponent recipesComponent(recipes.RecipesModule module) {
      Preconditions.checkNotNull(module);
      return new recipes.RecipesComponent() {
      };
    }

    @Override
    public collections.CollectionsComponent collectionsComponent(collections.CollectionsModule module) {
      Preconditions.checkNotNull(module);
      return new collections.CollectionsComponent() {
      };
    }

    @Override
    public loyalty.LoyaltyComponent loyaltyComponent(loyalty.LoyaltyModule module) {
      Preconditions.checkNotNull(module);
      return new loyalty.LoyaltyComponent() {
      };
    }

    @Override
    public subcategories.SubcategoriesComponent subcategoriesComponent(subcategories.SubcategoriesModule module) {
      Preconditions.checkNotNull(module);
      return new subcategories.SubcategoriesComponent() {
      };
    }

    @Override
    public tiles.TilesComponent tilesComponent(tiles.TilesModule module) {
      Preconditions.checkNotNull(module);
      return new tiles.TilesComponent() {
      };
    }

    @Override
    public spotlight.SpotlightComponent spotlightComponent(spotlight.SpotlightModule module) {
      Preconditions.checkNotNull(module);
      return new spotlight.SpotlightComponent() {
      };
    }

    @Override
    public shortcuts.ShortcutsComponent shortcutsComponent(shortcuts.ShortcutsModule module) {
      Preconditions.checkNotNull(module);
      return new shortcuts.ShortcutsComponent() {
      };
    }

    @Override
    public bundles.BundlesComponent bundlesComponent(bundles.BundlesModule module) {
      Preconditions.checkNotNull(module);
      return new bundles.BundlesComponent() {
      };
    }

    @Override
    public webcontent.WebContentComponent webContentComponent(webcontent.WebContentModule module) {
      Preconditions.checkNotNull(module);
      return new webcontent.WebContentComponent() {
      };
    }

    /**
     * The given app.di3.AppModule is kept by the category graph and supplies its view models and
     * helpers.
     */
    @Override
    public app.category.di.CategoryComponent plus(app.di3.AppModule module) {
      Preconditions.checkNotNull(module);
      return new CategoryComponentImpl(module);
    }

    @Override
    public app.category.di.CategoryComponent plus(app.category.di.CategoryModule module) {
      Preconditions.checkNotNull(module);
      // The CategoryModule argument is only null-checked; the graph is built on a newly
      // constructed app.di3.AppModule instead.
      return new CategoryComponentImpl(new app.di3.AppModule());
    }

    /**
     * The category listings' holders: their view models are built anew for each holder through
     * app.di3.AppModule, on the product-list services' Retrofit.
     */
    private final class CategoryComponentImpl implements app.category.di.CategoryComponent {
      /**
       * Read by every helper below, and asked anew on each injection.
       */
      private final app.di3.AppModule module;

      private CategoryComponentImpl(app.di3.AppModule module) {
        this.module = module;
      }

      /**
       * Uses provideRetrofitB, not the provideRetrofit of createMyClubViewModel, and looks it up
       * on each call.
       */
      private retrofit2.Retrofit retrofit() {
        return Preconditions.checkNotNullFromComponent(appComponent.provideRetrofitB());
      }

      /**
       * Assembles the listing view model through the module from per-call parts: a filter manager
       * on the preferences, the legacy PLP manager, two APIs on the Retrofit, and a new
       * FlagshipDataMapper.
       */
      private listing.CategoryProductListViewModel categoryProductListViewModel() {
        return module.provideSponsorProductListRepository(application(), scheduler(),
            module.provideFilterManager(preferences()), module.provideLegacyPlpManager(),
            module.provideLegacyCategoryServiceV4Api(retrofit()),
            module.provideSponsorListingServiceApi(retrofit()), new mapper.FlagshipDataMapper());
      }

      /**
       * Returns whatever the module builds from the application, scheduler and preferences, typed
       * as the impression tracker the holders store.
       */
      private app.cart3.ProductImpressionTracker impressionTracker() {
        return module.provideComponentsLocalStore(application(), scheduler(), preferences());
      }

      /**
       * Chains new objects: the two product services, each from its own retrofit() call, go into a
       * recommendation repository that the personalization repository wraps; the view model gets
       * that service with application and preferences.
       */
      private personalization2.PersonalizationViewModel personalizationViewModel() {
        personalization.PersonalizationService service = new personalization.PersonlizationRepositoryImpl(
            new torvoria.repository.ProductRecommendationRepositoryImpl(
                retrofit().create(torvoria.service.SingleSourceProductService.class),
                retrofit().create(torvoria.service.ManualCarouselProductService.class),
                preferences()));
        return new personalization2.PersonalizationViewModel(application(), service, preferences());
      }

      @Override
      public void inject(app.category.CategoryProductListViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        listing.CategoryProductListViewModel viewModel = categoryProductListViewModel();
        holder.viewModel = viewModel;
        // One view model is stored in both viewModel and categoryProductListViewModel, so for this
        // holder the two fields refer to the same object.
        holder.categoryProductListViewModel = viewModel;
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(app.category.CmsCarouselViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = categoryProductListViewModel();
        holder.sharedPreferences = preferences();
        holder.personalizationViewModelSingleSource = personalizationViewModel();
        // Unlike the list holder's single preferences field, sharedPreferences and
        // baeSharedPreferences come from two separate preferences() calls; whether they hold one
        // object depends on the app component.
        holder.baeSharedPreferences = preferences();
        holder.impressionHelper = impressionTracker();
      }

      @Override
      public void inject(app.category.PersonalCarouselViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // This holder's view model comes from provideComponentsPageRepository over the components
        // repository and page service, not from categoryProductListViewModel.
        holder.viewModel = module.provideComponentsPageRepository(application(), scheduler(),
            componentsRepository(), pageComponentService(), preferences());
        holder.sharedPreferences = preferences();
        holder.personalizationViewModel = personalizationViewModel();
        holder.baeSharedPreferences = preferences();
        holder.impressionHelper = impressionTracker();
      }

      @Override
      public void inject(app.category.CmsMultiCategoryViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // The listing view model and the personalization model are each built for this holder
        // alone.
        holder.viewModel = categoryProductListViewModel();
        holder.personalizationViewModelSingleSource = personalizationViewModel();
        holder.baeSharedPreferences = preferences();
        holder.impressionHelper = impressionTracker();
      }

      @Override
      public void inject(app.category.CmsProductsFragment holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // A fragment injected like the holders; its view model is a FlagshipProductsViewModel
        // built directly, not through the module.
        holder.viewModel = new dorbetor.FlagshipProductsViewModel(application(), scheduler(),
            componentsRepository(), pageComponentService(), preferences());
        holder.sharedPreferences = preferences();
        // utils gets its own preferences() lookup, just as sharedPreferences does.
        holder.utils = preferences();
        holder.impressionHelper = impressionTracker();
      }
    }

    @Override
    public app.components.screen.ComponentsScreenInjector createComponentsScreenComponent(
        app.components.screen.ComponentsScreenModule module) {
      Preconditions.checkNotNull(module);
      // The returned injector captures module, so each later inject asks that module for a fresh
      // interactor.
      return new app.components.screen.ComponentsScreenInjector() {
        @Override
        public void inject(cms.fiveinone.FiveInOneComponentHolder holder) {
          holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
          holder.viewModel = module.provideComponentsInteractor(application(), scheduler(), componentsRepository(), pageComponentService(), preferences());
          holder.sharedPreferences = preferences();
        }
      };
    }

    /**
     * Holds no fields of its own; each inject reads the outer factory's registry provider and app
     * component, so a new instance per bannerComponent() call costs only the object.
     */
    private final class BannerComponentImpl implements BannerComponent {

      @Override
      public void inject(ads.monetization.GoogleAdListingViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createPageViewModel();
      }

      @Override
      public void inject(ads.monetization.GoogleAdsItemViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // Unlike the other two ad-listing holders, this one takes the Criteo view model and the
        // preferences.
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(app.ads.GoogleAdMonetizationViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createPageViewModel();
      }

      @Override
      public void inject(app.banner.BannerViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
        // Each Braze repository is created with new and no arguments, one per holder, so the graph
        // passes it nothing from the app component.
        holder.cmsBrazeRepo = new braze.BrazeRepository();
      }

      @Override
      public void inject(app.cms.fourinone.FourInOneComponent holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(app.cms.specialcategories.SpecialCategoriesViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createSpecialCategoriesViewModel();
        holder.sharedPreferences = preferences();
        // The Braze repository goes into tracker here rather than cmsBrazeRepo; sharedPreferences
        // and baseSharedPreferences each take their own preferences() call.
        holder.tracker = new braze.BrazeRepository();
        holder.baseSharedPreferences = preferences();
      }

      @Override
      public void inject(app.video.component.VideoComponentViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(banner.BannerPageComponentHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(banner.BannerPageComponentViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
        holder.cmsBrazeRepo = new braze.BrazeRepository();
      }

      @Override
      public void inject(banner.BannerPageComponentViewHolder2 holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
        holder.cmsBrazeRepo = new braze.BrazeRepository();
      }

      @Override
      public void inject(bannercomponent.BannerComponentViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(brandlogo.BrandLogoComponent holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createCriteoComponentsViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(cms.CmsRecyclerViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // The only holder built on createCitrusBannerViewModel.
        holder.viewModel = createCitrusBannerViewModel();
        holder.sharedPreferences = preferences();
        holder.baseSharedPreferences = preferences();
        holder.cmsBrazeRepo = new braze.BrazeRepository();
      }

      @Override
      public void inject(com.jalladex.cms.feature.categorycircle.viewholder.CategoryCircleComponentViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // The only holder built on createSegmentedHomeViewModel.
        holder.viewModel = createSegmentedHomeViewModel();
        holder.sharedPreferences = preferences();
        holder.cmsBrazeRepo = new braze.BrazeRepository();
      }

      @Override
      public void inject(app.cms.pagecomponent.ChildTilesComponentHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(tabscomponent.TabsComponentViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // Only the registry and view model are set; this holder gets no preferences.
        holder.viewModel = createComponentListViewModel();
      }

      @Override
      public void inject(app.daldanor.DaldaNorViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(brivovel.BrivoVelViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }

      @Override
      public void inject(app.dorvoza.DorvoZaViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // Built with new from application and preferences only, so no scheduler or repository
        // reaches it; the FenraRia holder below gets the same two.
        holder.viewModel = new app.dorvoza.DorvoZaViewModel(application(), preferences());
      }

      @Override
      public void inject(fenraria.FenraRiaViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = new fenraria.FenraRiaViewModel(application(), preferences());
      }

      @Override
      public void inject(lorsatia.LorsaTiaViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createWishListViewModel();
        holder.sharedPreferences = preferences();
        // The rich-card view model takes no arguments and is new per holder.
        holder.richCategoryCardStateViewModel = new lorsatia.viewmodel.RichCatCardViewModel();
      }

      @Override
      public void inject(cms.myclub.MyClubPointsHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        // Each createMyClubViewModel call looks up Retrofit and makes its two service proxies
        // again.
        holder.viewModel = createMyClubViewModel();
        holder.sharedPreferences = preferences();
        holder.baseSharedPreferences = preferences();
      }

      @Override
      public void inject(veltevio.VelteVioViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createWishListViewModel();
        holder.sharedPreferences = preferences();
        // VelteVio gets two independent view models, each with its own components repository and
        // service lookups.
        holder.myClubViewModel = createMyClubViewModel();
        // The navigation-state model is built from preferences alone, on a further separate
        // preferences() call.
        holder.appNavigationStateViewModel = new viewmodel.AppNavigationStateViewModel(preferences());
      }

      @Override
      public void inject(app.obtano.ObtaNoViewHolder holder) {
        holder.lifecycleRegistry = lifecycleRegistryProvider.createLifecycleRegistry();
        holder.viewModel = createComponentListViewModel();
        holder.sharedPreferences = preferences();
      }
    }
  }
}
