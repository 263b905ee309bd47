/*
 * Declares how the sub-graphs for page component view holders are obtained. Each method takes one
 * module instance and returns the matching component or injector type.
 * PageComponentViewHolder.initialize builds a ComponentFactory in buildViewHolderComponent and
 * passes it to the subclass's injectComponent. That subclass calls the method for its own kind, so
 * the module it passes decides which bindings the returned graph holds. Adding a holder kind means
 * adding a method here with its module and component types.
 */
package app.ui.pagecomponent

import banner.BannerComponent
import banner.BannerModule
import brandlist.BrandListComponent
import brandlist.BrandListModule
import bundles.BundlesComponent
import bundles.BundlesModule
import carousel.CarouselComponent
import carousel.CarouselModule
import cartproducts.CartProductsComponent
import cartproducts.CartProductsModule
import categorygrid.CategoryGridComponent
import categorygrid.CategoryGridModule
import collections.CollectionsComponent
import collections.CollectionsModule
import countdown.CountdownComponent
import countdown.CountdownModule
import coupons.CouponsComponent
import coupons.CouponsModule
import deals.DealsComponent
import deals.DealsModule
import frequentlybought.FrequentlyBoughtComponent
import frequentlybought.FrequentlyBoughtModule
import loyalty.LoyaltyComponent
import loyalty.LoyaltyModule
import offers.OffersComponent
import offers.OffersModule
import productlist.ProductListComponent
import productlist.ProductListModule
import promotions.PromotionsComponent
import promotions.PromotionsModule
import recentlybought.RecentlyBoughtComponent
import recentlybought.RecentlyBoughtModule
import recentlyviewed.RecentlyViewedComponent
import recentlyviewed.RecentlyViewedModule
import recipes.RecipesComponent
import recipes.RecipesModule
import shortcuts.ShortcutsComponent
import shortcuts.ShortcutsModule
import spotlight.SpotlightComponent
import spotlight.SpotlightModule
import stories.StoriesComponent
import stories.StoriesModule
import subcategories.SubcategoriesComponent
import subcategories.SubcategoriesModule
import tiles.TilesComponent
import tiles.TilesModule
import video.VideoComponent
import video.VideoModule
import webcontent.WebContentComponent
import webcontent.WebContentModule

/**
 * Creates the sub-graphs used by the page component view holders.
 */
interface ComponentFactory {

    /**
     * The module argument is a per-call instance, so a holder can build its own module each time
     * it is created.
     */
    fun bannerComponent(module: BannerModule): BannerComponent

    fun carouselComponent(module: CarouselModule): CarouselComponent

    fun categoryGridComponent(module: CategoryGridModule): CategoryGridComponent

    fun brandListComponent(module: BrandListModule): BrandListComponent

    fun offersComponent(module: OffersModule): OffersComponent

    fun frequentlyBoughtComponent(module: FrequentlyBoughtModule): FrequentlyBoughtComponent

    /**
     * Unlike its neighbours, this one is named with a create prefix. It uses fully qualified types
     * because the wish list types are not imported.
     */
    fun createWishListComponent(module: app.wishlist.di.WishListModule): app.wishlist.di.WishListComponent

    fun recentlyBoughtComponent(module: RecentlyBoughtModule): RecentlyBoughtComponent

    fun recentlyViewedComponent(module: RecentlyViewedModule): RecentlyViewedComponent

    fun cartProductsComponent(module: CartProductsModule): CartProductsComponent

    fun promotionsComponent(module: PromotionsModule): PromotionsComponent

    /**
     * Each of these methods is resolved by its declared module type alone, so two methods must not
     * share a module type unless they are overloads, as plus below is.
     */
    fun productListComponent(module: ProductListModule): ProductListComponent

    fun dealsComponent(module: DealsModule): DealsComponent

    fun storiesComponent(module: StoriesModule): StoriesComponent

    fun videoComponent(module: VideoModule): VideoComponent

    fun countdownComponent(module: CountdownModule): CountdownComponent

    fun couponsComponent(module: CouponsModule): CouponsComponent

    fun recipesComponent(module: RecipesModule): RecipesComponent

    fun collectionsComponent(module: CollectionsModule): CollectionsComponent

    fun loyaltyComponent(module: LoyaltyModule): LoyaltyComponent

    fun subcategoriesComponent(module: SubcategoriesModule): SubcategoriesComponent

    fun tilesComponent(module: TilesModule): TilesComponent

    fun spotlightComponent(module: SpotlightModule): SpotlightComponent

    fun shortcutsComponent(module: ShortcutsModule): ShortcutsComponent

    fun bundlesComponent(module: BundlesModule): BundlesComponent

    /**
     * The last of the single-purpose factory methods. The plus overloads below return one shared
     * component type for two different modules.
     */
    fun webContentComponent(module: WebContentModule): WebContentComponent

    /** The category listings' holders, on the listing bindings of app.di3.AppModule. */
    fun plus(module: app.di3.AppModule): app.category.di.CategoryComponent

    /** The category product list holder. */
    fun plus(module: app.category.di.CategoryModule): app.category.di.CategoryComponent

    /**
     * Returns an injector type rather than a component type, so a caller of this method gets a
     * different kind of object from the other methods.
     */
    fun createComponentsScreenComponent(module: app.components.screen.ComponentsScreenModule): app.components.screen.ComponentsScreenInjector
}
