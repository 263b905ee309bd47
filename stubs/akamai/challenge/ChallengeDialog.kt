// Stand-in for the Akamai Bot Manager SDK's challenge action and sensor data (not served by the
// registry), under the name the app calls it by. No Bot Manager runs on this host: there is no
// sensor data to send, and a challenge cannot be solved, so the dialog offers only its cancel
// button, which reports onCancel to the listener.
package challenge

import android.app.Activity
import android.app.AlertDialog

object ChallengeDialog {

    interface ChallengeListener {
        fun onSuccess()
        fun onFailure(error: String)
        fun onCancel()
    }

    /** The device's sensor data for Bot Manager; none without the SDK. */
    @JvmStatic
    fun getSensorData(): String = ""

    /**
     * Shows the challenge for [challengeContext] with its title and description; the cancel button
     * (or dismissing the dialog) reports onCancel.
     */
    @JvmStatic
    fun showChallenge(
        activity: Activity,
        challengeContext: String,
        title: String,
        description: String,
        cancelText: String,
        listener: ChallengeListener
    ) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(description)
                .setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { listener.onCancel() }
                .show()
        }
    }
}
