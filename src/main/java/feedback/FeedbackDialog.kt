package feedback

import android.content.Context

/**
 * A feedback dialog with an optional title, a message and two buttons; the listener hears which
 * button was pressed. Built with [newInstance], shown with [show].
 */
class FeedbackDialog private constructor(
    private val title: String?,
    private val message: String?,
    private val positiveText: String?,
    private val negativeText: String?,
) {
    interface ButtonListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }

    private var listener: ButtonListener? = null

    fun setListener(listener: ButtonListener?): FeedbackDialog {
        this.listener = listener
        return this
    }

    fun show(context: Context) {
        DialogBuilder.buildDialog(
            context,
            title = title,
            message = message,
            positiveText = positiveText,
            negativeText = negativeText,
            onPositiveClick = { listener?.onPositiveButtonClick() },
            onNegativeClick = { listener?.onNegativeButtonClick() },
        ).show()
    }

    companion object {
        fun newInstance(title: String?, message: String?, positiveText: String?, negativeText: String?): FeedbackDialog =
            FeedbackDialog(title, message, positiveText, negativeText)
    }
}
