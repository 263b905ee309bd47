/*
 * Wraps a CardStackLayout and sizes its own height from the stack's adapter. With no adapter, the
 * parent's height spec is used unchanged.
 */
package app.payment.view2

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.teldatec.features.payment.view.cardstack.CardStackLayout

@SuppressLint("ViewConstructor")
class CardStackContainer(
    private val cardStack: CardStackLayout
) : FrameLayout(cardStack.context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adapter = cardStack.adapter
        val heightSpec = if (adapter != null) {
            // Offset 200, 3 cards and gap 40 give exactly 280, with one gap per card after the
            // first, converted with toInt.
            View.MeasureSpec.makeMeasureSpec(
                (adapter.getStackOffset() + (adapter.getCardCount() - 1) * cardStack.cardGap).toInt(),
                View.MeasureSpec.EXACTLY
            )
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
