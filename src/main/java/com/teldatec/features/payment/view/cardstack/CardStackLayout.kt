package com.teldatec.features.payment.view.cardstack

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the stacked payment cards: the adapter lays its card views into [frame], collapsed from the
 * top with [cardGap] between them, or spread to the bottom ([cardGapBottom] apart, within
 * [actualHeight]) while one card is selected. Parallax moves the dragged cards by [parallaxScale].
 */
class CardStackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val frame: FrameLayout = FrameLayout(context)

    var cardGap: Float = 0f
    var cardGapBottom: Float = 0f
    var parallaxScale: Int = 0
    var onCardSelectedListener: ((Int) -> Unit)? = null

    private var parallaxEnabled = false
    private var showInitAnimation = true
    private var fromBottom = false
    private var scrollingEnabled = true
    private var stackHeight = 0
    private var cardAdapter: AbstractCardStackAdapter? = null

    val adapter: AbstractCardStackAdapter? get() = cardAdapter

    /** The height the cards spread over when one is selected; the laid-out height until set. */
    val actualHeight: Int get() = if (stackHeight > 0) stackHeight else height

    init {
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setActualHeight(height: Int) {
        stackHeight = height
    }

    fun isParallaxEnabled(): Boolean = parallaxEnabled

    fun setParallaxEnabled(enabled: Boolean) {
        parallaxEnabled = enabled
    }

    fun setShowInitAnimation(show: Boolean) {
        showInitAnimation = show
    }

    /** Whether the cards start spread at the bottom instead of collapsed at the top. */
    fun isFromBottom(): Boolean = fromBottom

    /** While a card is selected the surrounding scroll stays put. */
    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
        parent?.requestDisallowInterceptTouchEvent(!enabled)
    }

    fun isScrollingEnabled(): Boolean = scrollingEnabled

    /** Lays out the adapter's cards; with the initial animation on, they then slide into place. */
    fun setAdapter(adapter: AbstractCardStackAdapter) {
        frame.removeAllViews()
        cardAdapter = adapter
        adapter.bindCardStackLayoutElements(this)
        for (position in 0 until adapter.getCardCount()) {
            adapter.addCard(position)
        }
        if (showInitAnimation) {
            post { adapter.resetCards() }
        }
    }

    /** Removes the cards and the adapter, so new cards can be bound. */
    fun reset() {
        frame.removeAllViews()
        cardAdapter = null
        setScrollingEnabled(true)
    }
}
