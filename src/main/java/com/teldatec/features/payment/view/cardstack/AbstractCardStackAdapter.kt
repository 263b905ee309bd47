/*
 * Manages a vertical stack of payment card views inside the frame of a CardStackLayout. It
 * positions the cards collapsed or expanded, drags them with touch, and animates them when a card
 * is selected or the stack is reset. bindCardStackLayoutElements must run before addCard, because
 * addCard reads the frame, gaps and flags that bind copies. Touches go through onTouch, which
 * either drags cards or turns a short tap into onClick/selectCard or resetCards. selectedPosition
 * and clickable are shared state that gate touches while animations run, and every card is cast to
 * PaymentCardView.
 */
package com.teldatec.features.payment.view.cardstack

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.payment.view2.PaymentCardView
import com.teldatec.features.payment.R
import kotlin.math.abs

abstract class AbstractCardStackAdapter(context: Context) : View.OnTouchListener,
    View.OnClickListener {
    /**
     * Null until bindCardStackLayoutElements runs; until then scrollOffset is 0 and the scrolling
     * toggles and listener calls are skipped.
     */
    private var cardStackLayout: CardStackLayout? = null
    /**
     * Total absolute finger travel in the current gesture, compared with touchSlop on release to
     * tell a tap from a drag.
     */
    private var dragDistance = 0f
    private val screenHeight: Int
    private var stackOffset = 0
    private val cards = ArrayList<View>()
    /**
     * -1 means no card is selected; dragging happens only in that state.
     */
    private var selectedPosition = -1
    private var paddingTop = 0
    private var cardPaddingTop = 0

    /* interpolation values copy */
    private var actualHeight = 0
    private var cardGapBottom = 0f
    private var cardGap = 0f
    private var parallaxScale = 0
    private var parallaxEnabled = false
    private var fromBottom = false

    // Make all layouts clickable at start
    // Once the user has tapped one, the others are not clickable any more
    private var clickable = false
    /**
     * Both are -1f while no gesture is in progress, so ACTION_DOWN is ignored until the previous
     * gesture has ended.
     */
    private var previousY = -1f
    private var downY = -1f
    private var touchSlop = 0f
    /**
     * Divisor applied to the raw finger offset in dragCards.
     */
    private var dragFactor = 0f
    private val cardHeight: Int
    abstract fun getCardCount(): Int
    /**
     * The returned view must be a PaymentCardView, because expandCards and updateCardStates cast
     * every card to it.
     */
    abstract fun createCardView(position: Int, parent : ViewGroup?): View

    /**
     * The selected card animates to collapsed slot 0 and every other card to its expanded slot;
     * both targets add the layout's current scrollY.
     */
    protected fun createCardAnimator(view: View, index: Int, position: Int): Animator {
        val objectAnimator: ObjectAnimator
        val scrollOffset = scrollOffset
        objectAnimator = if (index != position) {
            ObjectAnimator.ofFloat(view, View.Y, view.y, getExpandedY(index) + scrollOffset)
        } else {
            ObjectAnimator.ofFloat(view, View.Y, view.y, getCollapsedY(0) + scrollOffset)
        }
        return objectAnimator
    }

    private var frame: FrameLayout? = null
    /**
     * Stacks the unselected cards at the bottom and skips the selected card's slot. Example:
     * actualHeight 1000, cardGapBottom 20, 4 cards, selected 2: index 0 -> offset 1 -> 940, index
     * 1 -> 960, index 3 -> 980.
     */
    protected fun getExpandedY(position: Int): Float {
        val offset: Int
        offset = if (selectedPosition > position) {
            position + 1
        } else {
            position
        }
        return (actualHeight - (getCardCount() - offset) * cardGapBottom)
    }

    /**
     * Example: paddingTop 16, cardGap 50, position 2 -> 116.
     */
    protected fun getCollapsedY(position: Int): Float {
        return paddingTop + cardGap * position
    }

    /**
     * Moves the touched card and every card below it; upward drags (negative y) are ignored.
     * Without parallax, with 3 cards, y 40 and dragFactor 8 px: 5 * 7 = 35 px added to each
     * collapsed Y.
     */
    private fun dragCards(position: Int, y: Float) {
        if (y < 0 || position < 0 || position >= getCardCount()) {
            return
        }
        for (i in position until getCardCount()) {
            val childAt = cards[i]
            var dragDistance = y / dragFactor
            var degree: Int
            if (parallaxEnabled) {
                if (parallaxScale > 0) {
                    // Integer division, so the scale is reduced in steps of 3 before it scales the
                    // drag.
                    val parallaxAmount = parallaxScale / 3
                    dragDistance *= parallaxAmount
                    degree = getCardCount() + 1 - i
                } else {
                    val parallaxAmount = parallaxScale * -1 / 3
                    degree = parallaxAmount * i + 1
                }
            } else {
                degree = 2 * getCardCount() + 1
            }
            childAt.y = getCollapsedY(i) + dragDistance * degree
        }
    }

    /**
     * Runs all animators together for 400 ms with deceleration. On the reset path, card details
     * are hidden at the start, and at the end the selection is cleared and scrolling is turned
     * back on. The callback runs before clickable is set to true.
     */
    private fun playAnimations(
        animators: List<Animator>,
        callback: Runnable?,
        removeSelectedPosition: Boolean,
    ) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.duration = 400
        animatorSet.interpolator = DecelerateInterpolator(2.0f)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (removeSelectedPosition) {
                    expandCards()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                callback?.run()
                clickable = true
                if (removeSelectedPosition) {
                    selectedPosition = -1
                    cardStackLayout?.setScrollingEnabled(true)
                }
            }
        })
        animatorSet.start()
    }

    /**
     * The position tag is what onTouch and onClick read, so cards must be added in position order
     * for cards[i] to match it. cardPaddingTop keeps the value from the last card added.
     */
    fun addCard(position: Int) {
        val view = createCardView(position, frame)
        view.setOnTouchListener(this)
        view.setTag(R.id.cardstack_internal_position_tag, position)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        cardPaddingTop = view.paddingTop
        // Bottom-anchored stacks start expanded and not clickable; otherwise cards start at their
        // collapsed Y, shifted up by paddingTop.
        if (fromBottom) {
            view.y = getExpandedY(position)
            clickable = false
        } else {
            view.y = getCollapsedY(position) - paddingTop
            clickable = true
        }
        cards.add(view)
        frame?.addView(view)
    }

    /**
     * Non-expired cards toggle only their bottom section; expired cards toggle the whole card.
     */
    private fun updateCard(view: PaymentCardView, visible: Boolean) {
        if (!view.isExpiredCard) {
            view.setBottomVisible(visible)
        } else {
            view.setCardVisible(visible)
        }
    }

    override fun onClick(v: View) {
        // Blocks repeated taps while an animation runs. Scrolling stays off until resetCards
        // finishes.
        if (!clickable) return
        clickable = false
        cardStackLayout?.setScrollingEnabled(false)
        if (selectedPosition == -1) {
            selectedPosition = v.getTag(R.id.cardstack_internal_position_tag) as Int
            selectCard(selectedPosition, v)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // With a single card or while not clickable, the event is left to the view.
        if (!clickable || cards.size == 1) return false
        val y = event.rawY
        val position = v.getTag(R.id.cardstack_internal_position_tag) as Int
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (downY != -1f) return false else {
                downY = y
                previousY = y
                dragDistance = 0f
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (selectedPosition == -1) {
                    dragCards(position, y - downY)
                }
                dragDistance += abs(y - previousY)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // It is a tap only if both the total travel and the net displacement stay under
                // touchSlop. It then selects a card, or collapses the stack if one is already
                // selected.
                if (dragDistance < touchSlop && abs(y - downY) < touchSlop) {
                    if (selectedPosition == -1) onClick(v) else resetCards()
                }
                downY = -1f
                previousY = -1f
                dragDistance = 0f
            }
            else -> return true
        }
        return false
    }

    /**
     * Card states are updated right away, not at the end of the animation. The callback then
     * re-enables taps and passes the position to the layout's listener.
     */
    fun selectCard(position: Int, view: View?) {
        selectedPosition = position
        val count = getCardCount()
        val animators = ArrayList<Animator>(count)
        for (i in 0 until count) {
            animators.add(createCardAnimator(cards[i], i, selectedPosition))
        }
        playAnimations(animators, {
            clickable = true
            cardStackLayout?.onCardSelectedListener?.invoke(position)
        }, false)
        updateCardStates()
    }

    protected val scrollOffset: Int
        protected get() = if (cardStackLayout != null) cardStackLayout!!.getScrollY() else 0

    /**
     * A single card keeps its details visible; with more cards, every card hides them.
     */
    fun expandCards() {
        if (cards.size == 1) {
            updateCard(cards[0] as PaymentCardView, true)
            return
        }
        for (card in cards) {
            updateCard(card as PaymentCardView, false)
        }
    }

    fun updateCardStates() {
        for ((index, card) in cards.withIndex()) {
            updateCard(card as PaymentCardView, index == selectedPosition)
        }
    }

    fun getCards(): ArrayList<View> {
        return cards
    }

    /**
     * Animates each card to its collapsed Y without adding the scroll offset; cb runs when the
     * animation ends.
     */
    fun resetCards(cb: Runnable? = null) {
        val count = getCardCount()
        val animators = ArrayList<Animator>(count)
        for (i in 0 until count) {
            val childAt = cards[i]
            animators.add(ObjectAnimator.ofFloat(childAt, View.Y, childAt.y, getCollapsedY(i)))
        }
        playAnimations(animators, cb, true)
    }

    fun getStackOffset(): Int {
        return stackOffset
    }

    fun bindCardStackLayoutElements(cardStackLayout: CardStackLayout) {
        this.cardStackLayout = cardStackLayout
        frame = cardStackLayout.frame
        actualHeight = cardStackLayout.actualHeight
        cardGapBottom = cardStackLayout.cardGapBottom
        cardGap = cardStackLayout.cardGap
        parallaxScale = cardStackLayout.parallaxScale
        parallaxEnabled = cardStackLayout.isParallaxEnabled()
        // A scale of 0 turns parallax off, so dragCards uses the fixed degree instead.
        if (parallaxEnabled && parallaxScale == 0) parallaxEnabled = false
        fromBottom = cardStackLayout.isFromBottom()
        paddingTop = cardStackLayout.paddingTop
        // Example: screen 2000 px, cardHeight 300, 4 cards, cardGapBottom 20 -> 1620.
        stackOffset = (screenHeight.toFloat() - cardHeight - getCardCount() * cardGapBottom).toInt()
    }

    companion object {}

    init {
        val resources = context.resources
        // Uses the whole display height from system resources, not the height of the view.
        screenHeight = Resources.getSystem().displayMetrics.heightPixels
        cardHeight = context.resources.getDimension(R.dimen.dp_120).toInt()
        // Dimensions are converted to pixels and truncated to whole pixels.
        dragFactor = resources.getDimension(com.jalladex.carrefouruae.landeria.R.dimen.dp_8).toInt().toFloat()
        touchSlop = resources.getDimension(com.jalladex.carrefouruae.landeria.R.dimen.dp_8).toInt().toFloat()
    }
}
