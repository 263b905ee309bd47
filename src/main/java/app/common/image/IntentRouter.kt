/*
 * Maps an integer screen code to an Intent, applies launch flags and extras, and starts it from
 * the given context. Some codes pick their target at call time from feature toggles or from the
 * login and loyalty card state held in AppSession. Any code without a branch falls back to the
 * home intent. getHomeIntent and getCategoryIntent are also used from inside launchScreen, and
 * both require a non-null context.
 */
package app.common.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity
import com.jalladex.carrefouruae.feature.category.redesignv2.activity.CategoryActivity
import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.jalladex.carrefouruae.feature.dorbetor.activity.DorbeTorActivity
import com.jalladex.carrefouruae.feature.deal.DealsActivity
import com.jalladex.carrefouruae.feature.deeplink.view.BannerExternalLinkWebActivity
import com.jalladex.carrefouruae.feature.homepagev2.view.activity.HomeActivityV2
import com.jalladex.carrefouruae.feature.landingpages.LandingPageActivity
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity
import com.jalladex.carrefouruae.feature.more.view.activity.MoreActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchFlutterHolderActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistActivityV2
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.payment.lorletix.LorleTixActivity
import session.AppSession

object IntentRouter {

    @JvmStatic
    fun startScreen(screenType: Int, context: Context?) {
        // Uses every default: the task is cleared, no extras are added and REORDER_TO_FRONT is not
        // set.
        launchScreen(screenType, context)
    }


    @JvmStatic
    fun launchScreen(
        screenType: Int,
        context: Context?,
        clearTask: Boolean = true,
        extras: Bundle? = null,
        withFlag: Boolean? = false
    ) {
        // Several codes share a target. 0 and 18 both open home, 13 and 14 both open the loyalty
        // card screen, and 9 and 36 both open product detail. Unlisted codes such as 5, 6 or 8
        // open home through the else branch.
        val intent = when (screenType) {
            0 -> getHomeIntent(context)
            1 -> getCategoryIntent(context)
            2 -> android.content.Intent(context, DealsActivity::class.java)
            // For example, code 3 gives CartActivityV2 when the toggle key reports supported and
            // CartActivity otherwise. With the defaults it is then started with
            // CLEAR_TASK|NEW_TASK.
            3 -> if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled")) {
                android.content.Intent(context, CartActivityV2::class.java)
            } else {
                android.content.Intent(context, CartActivity::class.java)
            }

            4 -> android.content.Intent(context, MoreActivity::class.java)
            // The loyalty card screen opens only for a logged-in user whose stored card number is
            // null or empty. Logged-out users and users who already have a card get the More
            // screen, with the moreToSCNGDeeplink extra set to true.
            7 -> if (AppSession.getInstance().baseSharedPreferences.isLoggedIn() &&
                TextUtils.isEmpty(AppSession.getInstance().baseSharedPreferences.getLoyaltyCardNumber())
            ) android.content.Intent(context, LoyaltyCardActivity.resolveActivityClass()) else android.content.Intent(
                context,
                MoreActivity::class.java
            ).apply {
                putExtra(
                    "moreToSCNGDeeplink",
                    true
                )
            }

            9 -> android.content.Intent(context, ProductDetailActivity::class.java)
            10 -> android.content.Intent(
                context,
                BannerExternalLinkWebActivity::class.java
            )

            // When the Flutter listing toggle is on, the listing goes through the Flutter holder
            // screen with type PLP. Otherwise it opens the native category listing.
            11 -> if (FeatureToggleHelperImp.isFeatureSupported("flutter.listing_page.enabled")) {

                Intent(context, SearchFlutterHolderActivity::class.java).apply {
                    putExtra("type", "PLP")
                }
            } else {
                Intent(context, CategoryProductListingActivity::class.java)
            }
            12 -> android.content.Intent(context, LoginActivityV2.getActivityClass())
            13 -> android.content.Intent(context, LoyaltyCardActivity.resolveActivityClass())
            14 -> android.content.Intent(context, LoyaltyCardActivity.resolveActivityClass())
            15 -> LandingPageActivity.createIntent(context, "MALL")
            17 -> android.content.Intent(
                context,
                DorbeTorActivity::class.java
            )

            18 -> getHomeIntent(context)
            // Codes 19 and 20 reuse the same listing activity and differ only in the boolean
            // extra. That extra tells it to show new arrivals or best sellers.
            19 -> Intent(
                context,
                CategoryProductListingActivity::class.java
            ).apply { putExtra("IS_NEW_ARRIVALS", true) }
            20 -> Intent(
                context,
                CategoryProductListingActivity::class.java
            ).apply { putExtra("IS_BEST_SELLER", true) }
            26 -> android.content.Intent(context, FtgMainActivity::class.java).apply {
                putExtra("keyLauncher", "deeplink")
            }
            // A logged-out user is sent to login instead of the wishlist.
            27 ->
                if (AppSession.getInstance().baseSharedPreferences.isLoggedIn()) WishlistActivityV2.newIntent(context)
                else android.content.Intent(context, LoginActivityV2.getActivityClass())
            31 -> Intent(context, LorleTixActivity::class.java)
            32 -> android.content.Intent(
                context,
                InstoreLandingPageActivity::class.java
            )

            35 -> android.content.Intent(context, CheckoutActivity::class.java)
            36 -> Intent(context, ProductDetailActivity::class.java)
            37 -> Intent(context, SearchProductListingActivity::class.java)
            else -> getHomeIntent(context)
        }

        if (clearTask) {
            // This is an assignment, not addFlags, so it replaces any flags the chosen intent
            // already carried. The intent becomes the root of a fresh task and the existing back
            // stack is cleared.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (withFlag != null) {
            // A null withFlag is treated the same as false. Because this runs after the clearTask
            // step, REORDER_TO_FRONT is kept even when the flags were just replaced.
            if (withFlag) intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // Caller extras are copied in last, so a key with the same name replaces a value set in
        // the when branches, such as type or keyLauncher.
        extras?.let { intent.putExtras(it) }
        // With a null context nothing is started.
        context?.startActivity(intent)
    }

    /**
     * The !! throws if context is null, so callers must pass a real context for category and home
     * intents.
     */
    fun getCategoryIntent(context: Context?): Intent =
        if (FeatureToggleHelperImp.isCategoryV2Supported()) {
            CategoryActivityV2.createIntent(context!!)
        } else {
            CategoryActivity.createIntent(context!!)
        }


    fun getHomeIntent(context: Context?): Intent {
        return HomeActivityV2.buildIntent(context!!)
    }
}
