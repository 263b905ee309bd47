/*
 * Hosts a card stack widget and fills it with saved payment cards. bindCards clears the stack and
 * moves the default card to the end of the list. It then builds an adapter, applies fixed stack
 * settings and sets the adapter last. A lone card is selected straight away.
 */
package com.teldatec.features.payment.view.cardstack

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.payment.databinding.PaymentCardListBinding
import app.payment.model.PaymentCardStackAdapter
import app.payment.util.PixelConverter
import app.payment.view2.CardActionListener
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.data.model.CardInfo

class PaymentCardList
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs) {
        // This is assigned once in init, and every later access goes through safe calls.
        var binding: PaymentCardListBinding?

        init {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.layout_paymentcard_list,
                    this,
                    true,
                )
        }

        fun bindCards(
            activity: Activity,
            cardInfo: ArrayList<CardInfo>,
            cardClickListener: CardActionListener,
        ) {
            // The stack is cleared before a new adapter is attached, so repeated calls do not keep
            // state from earlier cards.
            binding?.cardStack?.reset()
            // indexOfFirst returns -1 when no card is default, which fails the indices check and
            // leaves the order untouched.
            val selectedIndex = cardInfo.indexOfFirst { it.isDefault == true }
            // Move the default card to the end of the list
            if (selectedIndex in cardInfo.indices && selectedIndex != cardInfo.lastIndex) {
                // Appending before removing keeps the index valid. For [A, B*, C], the list
                // becomes [A, B*, C, B*] and then [A, C, B*]. The caller's list itself is changed.
                cardInfo.add(cardInfo[selectedIndex])
                cardInfo.removeAt(selectedIndex)
            }
            val adapter = PaymentCardStackAdapter(activity, cardInfo, cardClickListener)
            val height = binding?.cardStack?.height
            // Before layout the height is 0, so the measured height is passed only once the stack
            // has been laid out.
            if (height != null && height > 0) {
                binding?.cardStack?.setActualHeight(height)
            }
            binding?.cardStack?.apply {
                setShowInitAnimation(false)
                setParallaxEnabled(false)
                parallaxScale = 0
                // The gap constants are converted through PixelConverter.toPx with the activity
                // before being applied.
                cardGap = PixelConverter.toPx(activity, cardGapPx)
                cardGapBottom = PixelConverter.toPx(activity, cardGapBottomPx)
                // The adapter is set after the gap and animation settings, so it is attached to a
                // stack that is already configured.
                setAdapter(adapter)
            }
            if (cardInfo.size == 1) {
                // Cards are auto-selected only when exactly one exists; with several, nothing is
                // preselected here.
                adapter.selectCard(0, adapter.getCards()[0])
            }
        }

        companion object {
            private const val cardGapPx = 116
            private const val cardGapBottomPx = 40
        }
    }
