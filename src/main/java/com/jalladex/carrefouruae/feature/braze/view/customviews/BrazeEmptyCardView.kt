/*
 * A ConstraintLayout that inflates braze_emptycard_view into itself through data binding. It
 * toggles groups of child views for the no-result, error and error-detail states. Callers set text
 * and the icon through setters and get action-button taps through BrazeEmptyListener. Each show or
 * hide method touches only some views, so what is visible depends on earlier calls. For example,
 * showErrorCard leaves errorButton as it was last set.
 */
package com.jalladex.carrefouruae.feature.braze.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import app.databinding.BrazeEmptyCardBinding
import java.util.Locale

class BrazeEmptyCardView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding: BrazeEmptyCardBinding
    private var brazeEmptyListener: BrazeEmptyListener? = null
    /**
     * When false, only the no-result views are hidden, and the icon and textViewMessage keep their
     * previous visibility.
     */
    fun showSearchResult(isNotificationCard: Boolean, query: String) {
        with(binding) {
            if (isNotificationCard) {
                imageViewNotificationIcon.setVisible()
                textViewMessage.setGone()
                clError.setVisible()
                llMsgLayout.setVisible()
                txtQuotes.setVisible()
                textViewNoResultFound.setVisible()
                // The query fills the format placeholder of card_not_found_msg, and the device's
                // default locale is used for formatting.
                textViewCardNotFound.text = String.format(
                    Locale.getDefault(),
                    textViewCardNotFound.context.getString(R.string.card_not_found_msg), query
                )
                backNotificationCl.setRoundCorner(12f)
                backNotificationCl.setRoundBackgroundColor(ContextCompat.getColor(backNotificationCl.context, com.cysanex.base.R.color.color_primary))
                backNotificationCl.setVisible()
                // The listener field is read at click time, so a listener set later still gets the
                // tap.
                actionButton.setOnClickListener { brazeEmptyListener?.onEmptyAction() }
            } else {
                clError.setGone()
                llMsgLayout.setGone()
                txtQuotes.setGone()
                textViewNoResultFound.setGone()
                backNotificationCl.setGone()
            }
        }
    }

    fun hideErrorContent() {
        with(binding) {
            textViewMessage.setGone()
            errorButton.setGone()
            imageViewNotificationIcon.setGone()
            txtDescription.setGone()
        }
    }

    /**
     * Unlike showErrorDetails, this leaves errorButton and txtDescription unchanged.
     */
    fun showErrorMessage() {
        with(binding) {
            imageViewNotificationIcon.setVisible()
            clError.setVisible()
            txtQuotes.setGone()
            backNotificationCl.setGone()
            textViewMessage.setVisible()
            textViewNoResultFound.setGone()
            llMsgLayout.setGone()
        }
    }

    /**
     * clError is not touched here, so it only appears if showErrorCard or showErrorMessage made it
     * visible.
     */
    fun showErrorDetails(isNoInternetError: Boolean = false) {
        with(binding) {
            textViewMessage.setVisible()
            imageViewNotificationIcon.setVisible()
            errorButton.setVisible()
            if (isNoInternetError) {
                txtDescription.setVisible()
            } else {
                txtDescription.setGone()
            }
        }
    }

    /**
     * Only the container is hidden, and its children keep their visibility for the next
     * showErrorCard.
     */
    fun hideErrorCard() {
        binding.clError.setGone()
    }

    /** Shows the error block with its icon and message; the description stays hidden. */
    fun showErrorCard() {
        with(binding) {
            clError.setVisible()
            imageViewNotificationIcon.setVisible()
            textViewMessage.setVisible()
            txtDescription.setGone()
        }
    }

    fun setBackgroundDrawables(photo: Drawable?) {
        binding.imageViewNotificationIcon.setImageDrawable(photo)
    }

    fun setBrazeEmptyListener(listener: BrazeEmptyListener) {
        this.brazeEmptyListener = listener
    }

    fun setDescriptionErrorMessage(message: String) {
        binding.txtDescription.text = message
    }

    fun setErrorMessage(message: String) {
        binding.textViewMessage.text = (message)
    }

    /**
     * Callers can change views directly through this binding, outside the state methods above.
     */
    fun getBinding(): BrazeEmptyCardBinding {
        return binding
    }

    interface BrazeEmptyListener {
        fun onEmptyAction()
    }

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this view, and binding
        // is assigned before any method can run.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.braze_emptycard_view,
            this,
            true
        )
    }
}
