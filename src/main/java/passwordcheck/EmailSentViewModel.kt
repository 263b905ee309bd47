package passwordcheck

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics3.AnalyticsTracker

/** The e-mail-sent confirmation of the sign-in and password flows: reports the screen once it is shown. */
class EmailSentViewModel(application: Application) : AndroidViewModel(application) {

    fun onViewInitialized() {
        AnalyticsTracker.sendScreenView(getApplication(), SCREEN_NAME)
    }

    private companion object {
        const val SCREEN_NAME = "login/email_sent"
    }
}
