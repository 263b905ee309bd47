/*
 * Declares six callbacks, each taking a different type: the CmsProductsFragment or one of five
 * category view holders. An implementer therefore handles each component through its own method,
 * and no method accepts more than one view type.
 */
package app.di

import app.category.CategoryProductListViewHolder
import app.category.CmsCarouselViewHolder
import app.category.CmsMultiCategoryViewHolder
import app.category.CmsProductsFragment
import app.category.CollectionsComponentViewHolder
import app.category.PersonalCarouselViewHolder

interface EventListener {
    fun onStart(view: CmsProductsFragment)
    fun onStop(view: CmsCarouselViewHolder)
    fun onResume(view: CategoryProductListViewHolder)
    fun onPause(view: CollectionsComponentViewHolder)
    fun onUpdate(view: PersonalCarouselViewHolder)
    fun onError(view: CmsMultiCategoryViewHolder)
}
