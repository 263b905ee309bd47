package session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity

/** Builds the intents of the sign-in screens for the features that open them outside the login flow. */
class SignInIntents {

    fun getLoginIntent(context: Context): Intent = LoginActivity.createIntent(context, Bundle())

    /** The guest sign-in goes through the loyalty card screen, which answers RESULT_OK to the caller. */
    fun getGuestLoginIntent(context: Context): Intent = Intent(context, LoyaltyCardActivity::class.java)
}
