/*
 * A confirmation DialogFragment built through newInstance, which packs the four texts into the
 * fragment's arguments bundle; onCreateDialog reads them back from there, so the texts outlive the
 * fragment being recreated. The listener is only a field set by setListener, and both button
 * handlers call it through a null check, so a tap with no listener closes the dialog but reports
 * nothing.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A yes/no question: a title, a message and two buttons; the listener hears which one was tapped.
 */
class ConfirmationDialog : DialogFragment() {

    interface Listener {
        fun onPositiveButtonClick()

        fun onNegativeButtonClick()
    }

    private var listener: Listener? = null

    /**
     * Returns this so the call chains between newInstance and show.
     */
    fun setListener(listener: Listener): ConfirmationDialog {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was made without arguments, as when it is not built by
        // newInstance.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> listener?.onPositiveButtonClick() }
            .setNegativeButton(args.getString(KEY_NEGATIVE)) { _, _ -> listener?.onNegativeButtonClick() }
            .create()
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "ConfirmationDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        /**
         * Lets Java callers use ConfirmationDialog.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(title: String?, message: String, positive: String, negative: String): ConfirmationDialog =
            ConfirmationDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                    putString(KEY_POSITIVE, positive)
                    putString(KEY_NEGATIVE, negative)
                }
            }
    }
}
