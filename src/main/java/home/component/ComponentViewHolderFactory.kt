/*
 * Turns a numeric component type into the RecyclerView.ViewHolder that renders it, built against
 * the given parent. The numbers match those returned by HomeComponentTypes.getComponentType for
 * CMS component names, so the two files must change together when a type is added. Each holder
 * gets the screen type, and many also get the component title. Any type without its own branch,
 * including -1, ends in a PlaceholderViewHolder, so the method never returns null.
 */
package home.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.video.component.VideoComponentViewHolder
import ads.monetization.GoogleAdsItemViewHolder
import com.jalladex.cms.feature.categorycircle.viewholder.CategoryCircleComponentViewHolder
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.category.CategoryProductListViewHolder
import app.category.CmsCarouselViewHolder
import app.category.CmsMultiCategoryViewHolder
import app.category.CmsProductsFragment
import app.category.CollectionsComponentViewHolder
import app.category.PersonalCarouselViewHolder
import tabscomponent.TabsComponentViewHolder
import cms.fiveinone.FiveInOneComponentHolder
import app.banner.BannerViewHolder
import app.obtano.ObtaNoViewHolder
import banner.BannerPageComponentHolder
import paragraph.ComponentSyncEvent
import deals.DealsViewHolder
import bannercomponent.BannerComponentViewHolder
import convenience.ComponentEvent
import placeholder.PlaceholderViewHolder
import brivovel.BrivoVelViewHolder
import banner.BannerPageComponentViewHolder2
import banner.BannerPageComponentViewHolder
import sixinone.SixInOneComponentHolder
import app.cms.fourinone.FourInOneComponent
import app.cms.pagecomponent.PageComponentViewHolder
import app.wishlist.component.WishListComponentHolder
import brandlogo.BrandLogoComponent
import app.cms.specialcategories.SpecialCategoriesViewHolder
import app.dorvoza.DorvoZaViewHolder
import fenraria.FenraRiaViewHolder
import veltevio.VelteVioViewHolder
import lorsatia.LorsaTiaViewHolder
import app.daldanor.DaldaNorViewHolder
import dealsv2.DealsV2ViewHolder
import cms.CmsRecyclerViewHolder
import cms.myclub.MyClubPointsHolder

/**
 * Holds no state, so the result depends only on the arguments and, for type 300, on the feature
 * toggle read at call time.
 */
object ComponentViewHolderFactory {

    /**
     * Builds a new holder on every call. componentTitle may be null and is passed unchanged to the
     * holders that take it; the rest ignore it. Example: 311 gives a DaldaNorViewHolder, while an
     * unlisted value such as 999 gives a PlaceholderViewHolder.
     */
    fun createViewHolder(
        parent: ViewGroup,
        componentType: Int,
        screenType: String,
        componentTitle: String?,
    ): RecyclerView.ViewHolder {
        return when (componentType) {
            5 -> MyClubPointsHolder(
                parent,
                screenType,
                true
            )

            13 -> CmsCarouselViewHolder(parent, screenType)

            23 -> PersonalCarouselViewHolder(parent, screenType)

            27 -> CategoryProductListViewHolder(
                parent,
                screenType
            )

            30 -> CmsMultiCategoryViewHolder(parent, screenType)

            201 -> FiveInOneComponentHolder(
                parent,
                screenType,
                componentTitle
            )

            202 -> BannerViewHolder(
                parent,
                screenType,
                componentTitle
            )

            203 -> CategoryCircleComponentViewHolder(
                parent,
                screenType,
                componentTitle
            )

            205 -> ObtaNoViewHolder(
                parent,
                screenType,
                componentTitle
            )

            // Two types share one holder: getComponentType returns 206 for the hero banner name
            // and 308 for the slim hero banner name, and both render with
            // BannerPageComponentHolder.
            206, 308 -> BannerPageComponentHolder(
                parent,
                screenType,
                componentTitle
            )

            207 -> ComponentSyncEvent(
                parent,
                screenType,
                componentTitle
            )

            208 -> {
                GoogleAdsItemViewHolder(parent, screenType)
            }

            209 -> DealsViewHolder(
                parent,
                screenType,
                componentTitle
            )

            210 -> BannerComponentViewHolder(
                parent,
                screenType,
                componentTitle
            )

            211 -> ComponentEvent(
                parent,
                screenType,
                componentTitle
            )

            // 213 is what getComponentType returns for the leaflet name. It uses the same
            // placeholder holder as the else branch and as type 300 when its conditions fail.
            213 -> PlaceholderViewHolder(
                parent,
                screenType
            )

            214 -> BrivoVelViewHolder(
                parent,
                screenType
            )

            215 -> BannerPageComponentViewHolder2(
                parent,
                screenType,
                componentTitle
            )

            216 -> BannerPageComponentViewHolder(
                parent,
                screenType,
                componentTitle
            )

            217 -> SixInOneComponentHolder(
                parent,
                screenType,
                componentTitle
            )

            218 -> FourInOneComponent(
                parent,
                screenType,
                componentTitle
            )

            219 -> PageComponentViewHolder(
                parent,
                screenType
            )

            220 -> VideoComponentViewHolder(
                parent,
                screenType,
                componentTitle
            )

            // getComponentType returns 300 without checking any toggle, so the gate applies here,
            // when the holder is created. The screen check runs only if the toggle passes, because
            // && short-circuits. Example: with the toggle on and screenType "home", the result is
            // a PlaceholderViewHolder.
            300 -> {
                // Sponsored banners are only shown on the category landing page when the feature is enabled
                if (FeatureToggleHelperImp.isFeatureSupported("clp_sponsored_bannerx") && ("category_landing_page" == screenType)) {
                    CmsRecyclerViewHolder(parent, screenType, componentTitle)
                } else {
                    PlaceholderViewHolder(parent, screenType)
                }
            }

            301 -> BrandLogoComponent(parent, screenType, componentTitle)

            302 -> WishListComponentHolder(
                parent,
                screenType,
                componentTitle
            )

            // apply calls applyTopPadding on the new holder before it is returned, so the padding
            // is set before the adapter first binds it.
            303 -> SpecialCategoriesViewHolder(parent, screenType).apply {
                applyTopPadding()
            }

            304 -> TabsComponentViewHolder(parent, screenType, componentTitle)

            305 -> DorvoZaViewHolder(
                parent,
                screenType,
                componentTitle
            )

            306 -> FenraRiaViewHolder(
                parent,
                screenType,
                componentTitle
            )

            307 -> VelteVioViewHolder(parent, screenType, componentTitle)

            309 -> CollectionsComponentViewHolder(
                parent,
                screenType,
                componentTitle
            )

            310 -> LorsaTiaViewHolder(parent, screenType, componentTitle)

            311 -> DaldaNorViewHolder(
                parent,
                screenType,
                componentTitle
            )

            312 -> DealsV2ViewHolder(
                parent,
                screenType,
                componentTitle
            )

            // Both 23 and 313 build PersonalCarouselViewHolder. 313 appears only when the manual
            // carousel v2 toggle is on, so that toggle changes the type number but not the holder.
            313 -> PersonalCarouselViewHolder(parent, screenType)

            // Reached only when getComponentType matched the sponsored carousel name and at least
            // one of its two toggles was on.
            314 -> CmsProductsFragment(parent, screenType)

            else -> PlaceholderViewHolder(parent, screenType)
        }
    }
}
