/*
 * Declares one injection entry point per view holder type, so each holder kind gets its
 * dependencies through its own method.
 */
package app.components2

import banner.BannerPageComponentViewHolder2
import banner.BannerPageComponentViewHolder
import app.banner.BannerViewHolder
import cms.CmsRecyclerViewHolder

interface ComponentsInjector {
    fun injectCategoryComponent(viewHolder: BannerPageComponentViewHolder2)

    fun injectRecipeComponent(viewHolder: CmsRecyclerViewHolder)

    fun injectPageComponent(viewHolder: BannerViewHolder)

    fun injectProductComponent(viewHolder: BannerPageComponentViewHolder)
}
