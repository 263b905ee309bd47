/*
 * Records in Braze which page the user last viewed, based on an activity's simple class name.
 */
package app.navigation2

import android.content.Context
import analytics.braze2.BrazeEventLogger
import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import com.jalladex.carrefouruae.feature.category.redesignv2.activity.CategoryActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.cysanex.base.utils.StringUtils

object NavigationHelper {
    @JvmStatic
    fun navigateBySimpleName(context: Context, simpleName: String) {
        // Null or empty names are ignored. Either category activity maps to the categories page
        // and either cart activity to the cart page; any other name records nothing.
        if (!StringUtils.isNullOrEmpty(simpleName)) {
            if (simpleName == CategoryActivity::class.simpleName) {
                BrazeEventLogger.setLastViewedPage(context, "mafuae/en/page/categories");
            } else if (simpleName == CategoryActivityV2::class.simpleName) {
                BrazeEventLogger.setLastViewedPage(context, "mafuae/en/page/categories");
            }
               else if (simpleName == CartActivity::class.simpleName || simpleName == CartActivityV2::class.simpleName) {
                BrazeEventLogger.setLastViewedPage(context, "mafuae/en/page/cart");
            }
        }
    }
}
