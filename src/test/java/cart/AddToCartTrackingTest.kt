package cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.checkout.result.ProductsState
import app.country.CountryConfigHelper
import app.substitution3.PreOrderSubstitutionDialog
import app.common.image.IntentRouter
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductViewV2
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import personalization.PersonalizationRepository
import product.lookup.GroceryProduct
import session.AppSession
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * Add-to-cart tracking for recommendations: with the search engine's tracking on (the seed's
 * flags for this device) in a country with the engine's API key (Kenya), an add from a search's results sends
 * the engine's add-to-cart call (find/v1/track/addtocart) with the product, beside the cart's own add.
 */
@RunWith(RobolectricTestRunner::class)
class AddToCartTrackingTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anAddFromSearchResultsIsTrackedWithTheProduct() {
        val backend = JobRun.prepare()
        JobRun.countryChosen("ke01")
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("search-tracking-preview-device")
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchProductListingActivity::class.java)
            .putExtra(BaseSearchActivity.TERM, "milk")
            .putExtra(BaseSearchActivity.SEARCH_TERM, "milk")
            .putExtra(BaseSearchActivity.ONBOARDING_WARNING_SHOWN, true)
            .putExtra(BaseSearchActivity.SEARCH_TYPE, "native")
        val listing = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }

        tapAdd(listing)
        JobRun.runUntil(listing) { backend.trackedAddsToCart().isNotEmpty() && JobRun.get("carts/ke01/en").contains("\"100001\"") }

        assertTrue(backend.requests().toString(), backend.trackedAddsToCart() == listOf("ke01|100001"))
        assertTrue(JobRun.get("carts/ke01/en").contains("\"100001\""))
    }

    /**
     * A card's cart control that a list detaches and attaches again (as it recycles the card) keeps
     * its bundle and loading observers only while attached: none stay behind on the screen's
     * lifecycle after a detach, and the next attach brings them back.
     */
    @Test
    fun aDetachedCardControlLeavesNoObserversBehind() {
        val control = find(dairyListing().window.decorView, AddRemoveProductViewV2::class.java)!!
        val card = control.parent as ViewGroup
        val index = card.indexOfChild(control)
        repeat(3) { card.removeViewAt(index); card.addView(control, index) }
        card.removeViewAt(index)
        assertFalse(control.productListingViewModel.bundleProducts().hasObservers())
        assertFalse(control.productListingViewModel.loadingState().hasObservers())
        card.addView(control, index)
        assertTrue(control.productListingViewModel.bundleProducts().hasObservers())
        assertTrue(control.productListingViewModel.loadingState().hasObservers())
    }

    /** A card control made on a theme wrapper around the screen (as a themed card's inflater makes it) shows a product's substitutes. */
    @Test
    fun aThemedCardControlShowsItsSubstitutes() {
        val listing = dairyListing()
        val options = CountryConfigHelper.getCountryConfig()!!.getCartCountryConfigOptions()
        options.javaClass.getDeclaredField("isPreOrderSubstitutionSupported").apply { isAccessible = true }.setBoolean(options, true)
        themedControl(listing).preOrderSubstitutionViewModel.stateLiveData.value = ProductsState.Success(listOf(GroceryProduct().apply { code = "100001" }))
        StartRun.idle()
        assertTrue((listing as AppCompatActivity).supportFragmentManager.findFragmentByTag(PreOrderSubstitutionDialog.TAG) != null)
    }

    /** Such a control opens the sheet of a bundle's products when they arrive. */
    @Test
    fun aThemedCardControlOpensTheBundleSheet() {
        val listing = dairyListing()
        val cards = JobRun.views(listing.window.decorView).filterIsInstance<AddRemoveProductViewV2>()
        val bundle = PersonalizationRepository.BundleProducts("Buy 2 save 10%", cards.take(2).map { it.addRemoveProductHelper.getProductContractValue() as SingleSourceContract })
        (themedControl(listing).productListingViewModel.bundleProducts() as MutableLiveData).value = bundle
        JobRun.runUntil(listing) { ComposeInput.texts(it).contains(bundle.title) }
        assertTrue(ComposeInput.texts(listing).contains(bundle.title))
    }

    private fun dairyListing(): Activity {
        JobRun.prepare()
        JobRun.countryChosen()
        val extras = Bundle().apply { putString("categoryId", "F1610000"); putString("categoryName", "Dairy") }
        IntentRouter.launchScreen(11, RuntimeEnvironment.getApplication(), extras = extras)
        return JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
    }

    private fun themedControl(listing: Activity) = AddRemoveProductViewV2(ContextThemeWrapper(listing, R.style.AppTheme)).apply {
        addRemoveProductHelper = find(listing.window.decorView, AddRemoveProductViewV2::class.java)!!.addRemoveProductHelper
        listing.findViewById<ViewGroup>(android.R.id.content).addView(this)
    }

    companion object {
        /** Taps the add button of a listing's first product card (its cart control's one clickable node before anything is in the cart). */
        fun tapAdd(listing: Activity) {
            val control = find(listing.window.decorView, AddRemoveProductViewV2::class.java)!!
            ComposeInput.nodes(control).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        }
    }
}
