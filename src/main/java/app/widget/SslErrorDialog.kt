/*
 * Shows a feedback dialog for an invalid SSL certificate with continue and cancel labels, and
 * routes its button clicks to the SslErrorHandler of the failed load. The method returns false as
 * soon as the dialog is shown, before the user has picked a button.
 */
package app.widget

import android.content.Context
import android.webkit.SslErrorHandler
import localization.getLocalizedString
import com.cysanex.base.R
import feedback.FeedbackDialog

object SslErrorDialog {
    fun showSslError(context: Context, handler: SslErrorHandler): Boolean {
        val dialog = FeedbackDialog.newInstance(
            null,
            context.getLocalizedString(R.string.notification_error_ssl_cert_invalid),
            context.getLocalizedString(R.string.continue_text),
            context.getLocalizedString(R.string.cancel)
        )
            .setListener(object : FeedbackDialog.ButtonListener {
                override fun onNegativeButtonClick() {
                    handler.cancel()
                }

                override fun onPositiveButtonClick() {
                    handler.cancel()
                }
            })

        dialog.show(context)

        return false
    }
}
