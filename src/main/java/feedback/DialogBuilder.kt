/*
 * Builds non-cancelable AlertDialogs in which the title, the message and each button appear only
 * when their text is non-null. A button runs its callback when one is given and otherwise just
 * dismisses the dialog.
 */
package feedback

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogBuilder {

    fun buildDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        negativeText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        // Back presses and outside touches cannot close the dialog, so only its buttons or code
        // can dismiss it.
        builder.setCancelable(false)

        title?.apply { builder.setTitle(this) }

        message?.apply { builder.setMessage(this) }

        positiveText?.apply {
            builder.setPositiveButton(this) { dialog, which -> onPositiveClick(onPositiveClick, dialog, which) }
        }

        negativeText?.apply {
            builder.setNegativeButton(this) { dialog, which -> onNegativeClick(onNegativeClick, dialog, which) }
        }

        return builder.create()
    }

    private fun onPositiveClick(onPositive: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        // invoke() returns Unit, never null, so dismiss() runs only when no callback was passed.
        onPositive?.invoke() ?: dialog.dismiss()
    }

    private fun onNegativeClick(onNegative: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        onNegative?.invoke() ?: dialog.dismiss()
    }
}
