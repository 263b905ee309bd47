/*
 * Shows or hides mall landing views depending on whether the category response or the
 * shops-by-type response carries the data each view needs. Each function either fills its view and
 * makes it visible, or sets it to GONE. Filling means loading a banner image, setting header text,
 * or attaching an adapter. @JvmStatic turns every function into a real static method on the class,
 * so Java callers can use them without going through the object instance.
 */
package app.mall.landing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.landingpages.MallShopListener
import app.mall.adapter.ShopListAdapter
import app.mall.adapter.StoreListAdapter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse
import com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse
import mall.MallLandingPageBinder
import ui.decoration.GridSpacingItemDecoration

/**
 * Helpers that bind mall landing page responses to views.
 */
object MallBindings {

    // Present if mall top banner exist else hide it
    @JvmStatic
    fun bindBannerCard(view: androidx.cardview.widget.CardView, response: ShopsByTypeResponse?, imageView: ImageView?) {
        // Both a non-null banner url and a target ImageView are required. A null response, banner
        // or url falls through to GONE, and the !! below depend on this check having just seen a
        // non-null url.
        if (response?.banner?.url != null && imageView != null) {
            view.visibility = View.VISIBLE
            ImageUtils.loadImgWithPlaceHolderGlide(
                view.context,
                response.banner!!.url!!,
                R.drawable.placeholder_mall_top_card,
                imageView
            )
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Shows the category grid only when components is non-empty and a listener is supplied. A null
     * response, null or empty components, or a missing listener all reach the GONE at the end.
     */
    @JvmStatic
    fun bindCategoryList(recyclerView: RecyclerView, response: MallsShopCategoriesResponse?, listener: MallShopListener?) {
        if (response?.components != null && listener != null) {
            recyclerView.visibility = View.VISIBLE
            val components = response.components
            if (!components.isNullOrEmpty()) {
                // Null entries are dropped before the adapter sees them, for example [a, null, b]
                // becomes [a, b].
                val shopListAdapter = ShopListAdapter(recyclerView.context, components.filterNotNull(), listener)
                // The spacing decoration is added only once, so binding the same RecyclerView
                // again does not stack the spacing.
                if (recyclerView.itemDecorationCount == 0) {
                    // Converts 8 dp to pixels, for example 8 × 2.75 density = 22 px after
                    // truncation.
                    val spacingInPixels = (8 * recyclerView.context.resources.displayMetrics.density).toInt()
                    val itemDecoration = GridSpacingItemDecoration(2, spacingInPixels, false)
                    recyclerView.addItemDecoration(itemDecoration)
                }
                recyclerView.adapter = shopListAdapter
                // Returning here skips the GONE below, which is reached only by the failure paths.
                return
            }
        }
        recyclerView.visibility = View.GONE
    }

    /**
     * Hides both the title and the description when the response or desc is null or hideTitle is
     * true. Otherwise each view is shown only when its own field is non-null, so a response with a
     * header but no description shows just the title.
     */
    @JvmStatic
    fun bindHeader(tv: TextView, response: MallsShopCategoriesResponse?, desc: TextView?, hideTitle: Boolean) {
        if (response != null && desc != null && !hideTitle) {
            val header = response.header
            if (header != null) {
                tv.text = header
                tv.visibility = View.VISIBLE
            } else {
                tv.visibility = View.GONE
            }

            val description = response.description
            if (description != null) {
                desc.text = description
                desc.visibility = View.VISIBLE
            } else {
                desc.visibility = View.GONE
            }
        } else {
            tv.visibility = View.GONE
            desc?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindShopList(recyclerView: RecyclerView, indexList: RecyclerView?, response: ShopsByTypeResponse?, shopListener: MallShopListener?) {
        // When all inputs are present but shops is null or empty, neither list's visibility is
        // changed here.
        if (indexList != null && response != null && shopListener != null) {
            val shops = response.shops
            if (!shops.isNullOrEmpty()) {
                // The created binder is not stored; it receives both lists, the shops and the
                // listener.
                MallLandingPageBinder(recyclerView, indexList, shops, shopListener)
            }
        } else {
            recyclerView.visibility = View.GONE
            indexList?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindShops(rv: RecyclerView, response: ShopsByTypeResponse?, listener: MallShopListener?) {
        // Same split as bindShopList: with a response and a listener but no shops, the view keeps
        // its current visibility.
        if (response != null && listener != null) {
            val shops = response.shops
            if (!shops.isNullOrEmpty()) {
                rv.visibility = View.VISIBLE
                // Null shops are filtered out before StoreListAdapter is built.
                rv.adapter = StoreListAdapter(rv.context, shops.filterNotNull(), listener)
            }
        } else {
            rv.visibility = View.GONE
        }
    }

    /**
     * Works like bindBannerCard but reads the categories response. hideTopBanner must be exactly
     * false, so a null flag hides the card just as true does.
     */
    @JvmStatic
    fun bindBannerCardWithFlag(
        view: androidx.cardview.widget.CardView,
        response: MallsShopCategoriesResponse?,
        imageView: ImageView?,
        hideTopBanner: Boolean?
    ) {
        if (hideTopBanner == false && response?.banner?.url != null && imageView != null) {
            view.visibility = View.VISIBLE
            ImageUtils.loadImgWithPlaceHolderGlide(
                view.context,
                response.banner!!.url!!,
                R.drawable.placeholder_mall_top_card,
                imageView
            )
        } else {
            view.visibility = View.GONE
        }
    }
}
