/*
 * A bottom sheet that asks the user to confirm cancelling a subscription. The message and confirm
 * text are stored by the setters and copied into the data binding only in onCreateView, so a
 * setter must be called before the view is created. Both click callbacks are lateinit, so each
 * must be set before its button can be tapped. Tapping confirm runs the callback but leaves the
 * sheet open; tapping dismiss runs its callback and then closes the sheet.
 */
package app.subscription.cancel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SnsCancelSubscriptionViewBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseBottomSheetDialogFragment

class CancelSubscriptionDialog : BaseBottomSheetDialogFragment() {
    private lateinit var binding: SnsCancelSubscriptionViewBinding
    /**
     * Null until a setter runs; if it is still null when the view is created, the binding receives
     * null.
     */
    private var confirmText: String? = null
    private var message: String? = null

    private lateinit var onClick: () -> Unit

    private lateinit var onDismissCancel: () -> Unit

    /**
     * Does not dismiss the sheet, so closing it after a confirm is left to the registered
     * callback.
     */
    private fun onConfirmClicked(view: View?) {
        onClick.invoke()
    }

    private fun onDismissCancelClicked(view: View?) {
        // The callback runs before dismiss(), so it still sees the sheet as showing.
        onDismissCancel.invoke()
        dismiss()
    }

    override fun bindView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Uses the binding that onCreateView inflated, so this only works after onCreateView has
        // run.
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.sns_cancel_subscription_view, container, false)
        binding.confirmText = this.confirmText
        binding.message = message
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.dismissButton.setOnClickListener { root: View -> onDismissCancelClicked(root) }
        // Pushes the text values into the views now, so they appear on the first frame and not a
        // frame later.
        binding.executePendingBindings()
        return binding.root
    }

    fun setCancelSubscriptionText(isMonthly: Boolean, formattedDate: String, context: Context?) {
        // For example, isMonthly = true with formattedDate "12 May" fills that date into the
        // monthly message; false uses the weekly one.
        message = when (isMonthly) {
            true -> {
                // A null context leaves message null.
                context?.getString(R.string.sns_cancel_subscription_msg_monthly, formattedDate)
            }
            else -> {
                context?.getString(R.string.sns_cancel_subscription_msg_weekly, formattedDate)
            }
        }
        confirmText = context?.getString(R.string.sns_cancel_subscription)
    }

    fun setDeleteLastItemMessage(context: Context?) {
        message = context?.getString(R.string.sns_deleting_last_item_message)
        confirmText = context?.getString(R.string.sns_cancel_subscription)
    }

    fun setOnConfirmClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    fun setOnDismissCancelClick(onClick: () -> Unit) {
        onDismissCancel = onClick
    }
}
