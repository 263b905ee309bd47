/*
 * Builds the intents for three account-related screens: a login screen, the detail screen for one
 * store receipt, and a club card linking screen used as the fallback. The login and fallback
 * intents get NEW_TASK only when the caller's context is not an Activity. The receipt intent is
 * built entirely by the detail activity's own factory method.
 */
package app.common.image

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LinkMyClubCardActivity
import com.jalladex.carrefouruae.feature.storereceiptsdetails.StoreReceiptsDetailActivity
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import com.cysanex.base.utils.IntentFactory

class AccountIntentFactory : IntentFactory.Mapper {
    override fun createIntent(context: Context): Intent {
        val intent = Intent(context, LoginActivityV2.getActivityClass())
        // Android needs NEW_TASK to start an activity from a non-Activity context such as an
        // application or service. An Activity context keeps the default launch behaviour.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    override fun createReceiptIntent(
        context: Context,
        storeReceipt: StoreReceipt
    ): Intent {
        return StoreReceiptsDetailActivity.getStartIntent(context, storeReceipt)
    }

    override fun createFallbackIntent(context: Context): Intent {
        val intent = Intent(context, LinkMyClubCardActivity::class.java)
        // Uses the same non-Activity check as createIntent so this screen can also be opened from
        // outside an Activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
