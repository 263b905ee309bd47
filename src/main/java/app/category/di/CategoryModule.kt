package app.category.di

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the category product list holder's graph: its view model comes from the listing
 * bindings of app.di3.AppModule, so it declares no bindings of its own.
 */
@Module
class CategoryModule

/**
 * The view-holder graph of the category listings' holders (category product list, CMS carousels,
 * multi-category carousel, personalised carousel, flagship products), created by
 * ComponentFactory.plus for one holder.
 */
@Subcomponent(modules = [CategoryModule::class, app.di3.AppModule::class])
interface CategoryComponent {
    fun inject(holder: app.category.CategoryProductListViewHolder)

    fun inject(holder: app.category.CmsCarouselViewHolder)

    fun inject(holder: app.category.PersonalCarouselViewHolder)

    fun inject(holder: app.category.CmsMultiCategoryViewHolder)

    fun inject(holder: app.category.CmsProductsFragment)
}
