package session

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cysanex.base.utils.IntentFactory
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity

/**
 * The intents of the sign-in and club screens that the modules open for a result: sign-in, and
 * the club card screen, which closes with RESULT_OK when it is opened for a guest's sign-in or for
 * joining the points sharing.
 */
class SessionIntentFactory(private val mapper: IntentFactory.Mapper) {

    fun getLoginIntent(context: Context): Intent = mapper.createIntent(context)

    fun getGuestLoginIntent(context: Context): Intent = clubCardIntent(context)

    fun getJoinShareIntent(context: Context): Intent = clubCardIntent(context)

    private fun clubCardIntent(context: Context): Intent {
        val intent = Intent(context, LoyaltyCardActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
