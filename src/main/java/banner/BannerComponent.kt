/*
 * Declares the Dagger subcomponent whose overloads fill the injected members of each CMS holder
 * type; BannerModule adds no bindings. Dagger picks the overload by the argument's declared type
 * and injects only that type's members. A holder passed through a supertype reference therefore
 * misses its own fields, so each new holder class needs its own overload here.
 */
package banner

import ads.monetization.GoogleAdListingViewHolder
import ads.monetization.GoogleAdsItemViewHolder
import app.ads.GoogleAdMonetizationViewHolder
import app.banner.BannerViewHolder
import app.cms.fourinone.FourInOneComponent
import app.cms.specialcategories.SpecialCategoriesViewHolder
import app.video.component.VideoComponentViewHolder
import bannercomponent.BannerComponentViewHolder
import brandlogo.BrandLogoComponent
import cms.CmsRecyclerViewHolder
import com.jalladex.cms.feature.categorycircle.viewholder.CategoryCircleComponentViewHolder
import dagger.Subcomponent

/**
 * The graph of a CMS component's view holder (banners, carousels of banners, category circles,
 * special categories, brand logos, videos, sponsored ads): fills each holder's view model and
 * helpers. ComponentFactory.bannerComponent creates it for one holder.
 */
@Subcomponent(modules = [BannerModule::class])
interface BannerComponent {
    /**
     * A holder typed only as CmsRecyclerViewHolder gets just this class's members injected, even
     * when it is a subclass listed below.
     */
    fun inject(holder: CmsRecyclerViewHolder)
    fun inject(holder: BannerViewHolder)
    fun inject(holder: BannerPageComponentHolder)
    fun inject(holder: BannerPageComponentViewHolder)
    fun inject(holder: BannerPageComponentViewHolder2)
    fun inject(holder: BannerComponentViewHolder)
    fun inject(holder: FourInOneComponent)
    fun inject(holder: SpecialCategoriesViewHolder)
    fun inject(holder: CategoryCircleComponentViewHolder)
    fun inject(holder: VideoComponentViewHolder)
    fun inject(holder: BrandLogoComponent)
    fun inject(holder: GoogleAdsItemViewHolder)
    fun inject(holder: GoogleAdListingViewHolder)
    fun inject(holder: GoogleAdMonetizationViewHolder)
    /**
     * The holders named by full package path still follow the same rule: one overload per concrete
     * class.
     */
    fun inject(holder: app.cms.pagecomponent.ChildTilesComponentHolder)
    fun inject(holder: tabscomponent.TabsComponentViewHolder)
    fun inject(holder: app.daldanor.DaldaNorViewHolder)
    fun inject(holder: brivovel.BrivoVelViewHolder)
    fun inject(holder: app.dorvoza.DorvoZaViewHolder)
    fun inject(holder: fenraria.FenraRiaViewHolder)
    fun inject(holder: lorsatia.LorsaTiaViewHolder)
    fun inject(holder: cms.myclub.MyClubPointsHolder)
    fun inject(holder: veltevio.VelteVioViewHolder)
    fun inject(holder: app.obtano.ObtaNoViewHolder)
}
