/*
 * Builds the product page's launch intents and opens the page from them. Every public intent
 * builder ends in newIntent, which puts the product code and any category, list name, preview
 * bundle, sort key, offer and tracking urls into one extras bundle. onCreate reads those extras
 * back and passes them to ProductDetailFragment.addFragment in fragment_container. Tracking urls
 * travel as one string list per kind under "tracking_" plus the kind's name: setTrackingUrls
 * writes them and getTrackingUrls turns them back into Tracking entries. Extras that no builder
 * here sets, such as service id, liked state or search query, read back as empty, false or null.
 */
package com.jalladex.carrefouruae.feature.productdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity2
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment
import com.jalladex.persistence.data.cms.basecms.Tracking
import com.jalladex.persistence.data.product.CommonTrackingUrlImpl
import com.jalladex.persistence.data.product.contract.ADD_TO_CART_TRACKING_URL
import com.jalladex.persistence.data.product.contract.ADD_TO_WISHLIST_TRACKING_URL
import com.jalladex.persistence.data.product.contract.CLICK_TRACKING_URL
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.LOAD_TRACKING_URL
import com.jalladex.persistence.data.product.contract.TrackingUrlType
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.jalladex.persistence.data.product.contract.UPDATE_TO_CART_TRACKING_URL
import com.jalladex.persistence.data.product.contract.VIEW_TRACKING_URL
import listener.ShareOfferActionListener
import pdp.coldcut.ShareOfferDetailBottomSheet

/**
 * The product page: hosts ProductDetailFragment for the product named in the intent, with the
 * category, list, offer and sponsored tracking urls it was opened from.
 */
class ProductDetailActivity : BaseActivity2() {

    /**
     * The back arrow and search bar are shown, and the logo and title are hidden. The search bar
     * is not iconified, so it shows at full width.
     */
    override fun setupSearchLayout() {
        setSearchState(logo = false, backArrow = true, searchBar = true, toolbarTitle = false, iconified = false)
    }

    /** The product page shows no search results of its own. */
    override fun onQueryChanged(query: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // On recreation the fragment manager restores the page already shown.
        if (savedInstanceState == null) {
            // A launch without extras still builds the page. Missing strings become empty, except
            // the category and search query, which stay null, and is_liked reads as false.
            val extras = intent.extras ?: Bundle()
            // The arguments are positional and must follow addFragment's parameter order. The
            // tracking urls are null when the intent stored none.
            ProductDetailFragment.addFragment(
                supportFragmentManager,
                extras.getString(EXTRA_PRODUCT_ID).orEmpty(),
                extras.getString(EXTRA_CATEGORY_ID),
                extras.getString(EXTRA_SERVICE_ID).orEmpty(),
                R.id.fragment_container,
                extras.getString(EXTRA_LIST_NAME).orEmpty(),
                extras.getString(EXTRA_OFFER_ID).orEmpty(),
                extras.getString(EXTRA_SOURCE).orEmpty(),
                extras.getBoolean(EXTRA_IS_LIKED),
                extras.getString(EXTRA_SEARCH_QUERY_ID),
                getTrackingUrls(extras)
            )
        }
    }

    /**
     * The subscribe & save screens that the page's subscribe view starts from this activity (requests 200 to 202)
     * answer the page, which shows the new subscription.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requests 200 to 202 are passed on. filterIsInstance skips other fragments, and
        // every ProductDetailFragment in the manager gets the result.
        if (requestCode in 200..202) {
            supportFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }

    /** Shows the page's own toolbar with a back arrow that leaves the product page. */
    override fun initToolbar() {
        // A layout without pdp_toolbar returns here, leaving the action bar as it was.
        val toolbar = findViewById<Toolbar>(R.id.pdp_toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Going through the dispatcher lets any registered back callbacks handle the tap before
        // the activity closes.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /** The delivery address changed: the cart count in the header is read again. */
    fun refreshCart() {
        refreshCartBadge()
    }

    /** Opens the full text of one of the product's sections (description, ingredients, ...). */
    fun openSeeMore(product: ProductContract?, fieldType: String) {
        // Uppercasing lets "Allergy" match "ALLERGY", which shows allergyInformations. "USAGE" and
        // "PREPARATION" share one field, and any other type, including a description, falls back
        // to the description.
        val text = when (fieldType.uppercase()) {
            "INGREDIENTS" -> product?.ingredients
            "ALLERGY" -> product?.allergyInformations
            "STORAGE" -> product?.storageConditions
            "SAFETY" -> product?.safetyWarnings
            "USAGE", "PREPARATION" -> product?.preparationAndUSage
            else -> product?.description
        }
        // A null product, or a field that is null or blank, shows no dialog at all.
        if (text.isNullOrBlank()) return
        AlertDialog.Builder(this)
            .setTitle(product?.name)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Shows the shared offer's details in a sheet over the page. */
    fun showShareOfferDetail(data: ShareOfferDetailData) {
        // Nothing is shown when the layout has no pdp_share_offer_sheet view.
        val composeView = findViewById<ComposeView>(R.id.pdp_share_offer_sheet) ?: return
        // setContent replaces whatever sheet the view showed before, so a second call shows only
        // the new offer.
        composeView.setContent {
            ShareOfferDetailBottomSheet().ProvideComposableContent(
                data,
                object : ShareOfferActionListener {
                    override fun onActivateClick(shareOfferDetailData: ShareOfferDetailData) {
                        // Activating only disposes the composition, which removes the sheet. The
                        // tapped offer's data is not used here.
                        composeView.disposeComposition()
                    }
                }
            )
        }
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "product_id"
        const val EXTRA_CATEGORY_ID = "category_id"
        const val EXTRA_LIST_NAME = "list_key"
        const val EXTRA_PRODUCT = "product_extra"
        const val EXTRA_SORT_KEY = "sort_key"
        const val EXTRA_OFFER_ID = "offer_id"
        const val EXTRA_SERVICE_ID = "service_id"
        const val EXTRA_SOURCE = "SOURCE"
        const val EXTRA_IS_LIKED = "is_liked"
        const val EXTRA_IS_FBC = "is_fbc"
        const val EXTRA_SEARCH_QUERY_ID = "search_query_id"
        /**
         * The prefix keeps the tracking lists apart from the other extras in the same bundle.
         */
        private const val TRACKING_PREFIX = "tracking_"

        /**
         * Both setTrackingUrls and getTrackingUrls walk this list, so a kind missing from it is
         * neither stored nor read. Its order is the order of the rebuilt Tracking entries.
         */
        private val TRACKING_KINDS = listOf(
            CLICK_TRACKING_URL to TrackingUrlType.ClickTrackingUrl,
            VIEW_TRACKING_URL to TrackingUrlType.ViewTrackingUrl,
            LOAD_TRACKING_URL to TrackingUrlType.LoadTrackingUrl,
            ADD_TO_CART_TRACKING_URL to TrackingUrlType.AddToCartTrackingUrl,
            UPDATE_TO_CART_TRACKING_URL to TrackingUrlType.UpdateTrackingUrl,
            ADD_TO_WISHLIST_TRACKING_URL to TrackingUrlType.WishlistTrackingUrl
        )

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context?,
            productCode: String?,
            categoryCode: String? = null,
            listName: String? = null,
            productBundle: Bundle? = null,
            sortKey: String? = null,
            offerCode: String? = null,
            trackingUrls: TrackingUrlsContract? = null
        ): Intent {
            val bundle = Bundle()
            bundle.putString(EXTRA_PRODUCT_ID, productCode)
            bundle.putString(EXTRA_CATEGORY_ID, categoryCode)
            bundle.putString(EXTRA_LIST_NAME, listName)
            bundle.putBundle(EXTRA_PRODUCT, productBundle)
            bundle.putString(EXTRA_SORT_KEY, sortKey)
            bundle.putString(EXTRA_OFFER_ID, offerCode)
            // Without tracking urls no "tracking_" keys are written, and getTrackingUrls later
            // returns null.
            if (trackingUrls != null) {
                setTrackingUrls(bundle, trackingUrls)
            }
            // putExtras copies the bundle's entries into the intent's own extras.
            return Intent(context, ProductDetailActivity::class.java).putExtras(bundle)
        }

        /** As [newIntent], for a product that is fulfilled by the store (FBC) or not. */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            productCode: String?,
            categoryCode: String?,
            listName: String?,
            productBundle: Bundle?,
            sortKey: String?,
            offerCode: String?,
            isFbc: Boolean?
        ): Intent = newIntent(context, productCode, categoryCode, listName, productBundle, sortKey, offerCode)
            .putExtra(EXTRA_IS_FBC, isFbc == true)

        /** Opens the product from a search source (barcode search, assistant, leaflet). */
        @JvmStatic
        fun getStartIntent(context: Context?, productCode: String?, source: String?): Intent =
            newIntent(context, productCode).putExtra(EXTRA_SOURCE, source)

        /**
         * A shorter form of newIntent. The list name, preview bundle and sort key stay null.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context?,
            productCode: String?,
            categoryCode: String? = null,
            offerCode: String? = null,
            trackingUrls: TrackingUrlsContract? = null
        ): Intent = newIntent(context, productCode, categoryCode, null, null, null, offerCode, trackingUrls)

        /** What the tile showed of the product, so the page can show it while the product loads. */
        @JvmStatic
        fun createProductBundle(product: CommonProductContract?): Bundle {
            // A null product gives an empty bundle. The id and offer keys match EXTRA_PRODUCT_ID
            // and EXTRA_OFFER_ID, while the name and image keys exist only here.
            val bundle = Bundle()
            if (product != null) {
                bundle.putString(EXTRA_PRODUCT_ID, product.productCode)
                bundle.putString("product_name", product.name)
                bundle.putString("product_image", product.thumbnailImage)
                bundle.putString("offer_id", product.offerId)
            }
            return bundle
        }

        /**
         * Returns the same bundle as createProductBundle.
         */
        @JvmStatic
        fun getProductBundle(product: CommonProductContract?): Bundle = createProductBundle(product)

        /**
         * Returns the same bundle as createProductBundle.
         */
        @JvmStatic
        fun getProductExtra(product: CommonProductContract?): Bundle = createProductBundle(product)

        /** Stores each kind of tracking url as a string list of its own. */
        @JvmStatic
        fun setTrackingUrls(bundle: Bundle, trackingUrls: TrackingUrlsContract) {
            // A kind whose list is null gets no key. An empty list is stored, but it reads back as
            // no entries.
            TRACKING_KINDS.forEach { (kind, type) ->
                trackingUrls.getTrackingUrlForType(type)?.let {
                    // putStringArrayList takes an ArrayList, so the list is copied into one.
                    bundle.putStringArrayList(TRACKING_PREFIX + kind, ArrayList(it))
                }
            }
        }

        /** The tracking urls stored by [setTrackingUrls], or null when none were stored. */
        @JvmStatic
        fun getTrackingUrls(bundle: Bundle?): TrackingUrlsContract? {
            // Without a bundle there are no tracking urls.
            if (bundle == null) return null
            // Each stored url becomes a Tracking whose kind is its list's name. For example, two
            // click urls and one view url give three entries, with the clicks first.
            val trackings = TRACKING_KINDS.flatMap { (kind, _) ->
                bundle.getStringArrayList(TRACKING_PREFIX + kind).orEmpty().map { Tracking(href = it, kind = kind) }
            }
            // No entries at all gives null, the same as a launch without tracking.
            return if (trackings.isEmpty()) null else CommonTrackingUrlImpl(trackings)
        }
    }
}
