/*
 * Launches the category screen with an implicit intent whose action is one of two activity class
 * names, chosen by the category V2 feature toggle, and limits that intent to the app's own
 * package.
 */
package app.ui.util

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

object CategoryNavigator {
    fun openCategory(v: View) {
        val activityReqClassName = if (FeatureToggleHelperImp.isCategoryV2Supported()) "com.jalladex.carrefouruae.feature.category.redesignv2.activity.CategoryActivityV2" else "com.jalladex.carrefouruae.feature.category.redesignv2.activity.CategoryActivity"

        val intent = Intent((activityReqClassName))
        intent.setPackage(v.context.packageName)

        ContextCompat.startActivity(v.context, intent, null)
    }
}
