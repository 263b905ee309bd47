/*
 * A PIN input field that takes one decimal digit and tints its underline by state. It reports
 * through RxJava PublishSubjects when it is filled and when delete is pressed while it is empty.
 * Callers chain withOrder, withFilledListener and withDelKeyListener so that each emission carries
 * the field's position, and a listener left unset means its events are dropped. Focus changes and
 * showError update viewState and invalidate the view, and onDraw turns that state into a tint
 * plus, when idle, a center dot.
 */
package ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import androidx.annotation.ColorInt
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class PinDigitView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    val bluePainter: Paint = createBluePaint()
    val whitePainter: Paint = createWhitePaint()
    val grayPainter: Paint = createGrayPaint()
    val redPainter: Paint = createRedPaint()
    val lightbluePainter: Paint = createLightbluePaint()
    var order: Int = -1
    var viewState: ViewState = ViewState.Idle
    /**
     * The flag is true when init runs, so both line colors start as color_primary and dotPaint as
     * bluePainter.
     */
    private var darkMode: Boolean = true
    var activeLineColor = 0
    var inactiveLineColor = 0
    var dotPaint = bluePainter

    init {
        activeLineColor = if (darkMode) {
            ContextCompat.getColor(context, com.cysanex.base.R.color.color_primary)
        } else {
            Color.WHITE
        }

        inactiveLineColor = if (darkMode) {
            ContextCompat.getColor(context, com.cysanex.base.R.color.color_primary)
        } else {
            Color.LTGRAY
        }

        dotPaint = if (darkMode) bluePainter else whitePainter
        setPaddingRelative(24, paddingTop, 24, paddingBottom)
        // Caps the text at one character, and the key listener below permits only 0-9.
        filters = arrayOf(InputFilter.LengthFilter(1))
        gravity = Gravity.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
        isFocusable = true
        isFocusableInTouchMode = true
        keyListener = DigitsKeyListener.getInstance("0123456789")

        addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Fires only when a digit is present, so clearing the field never reports filled.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable.toString().isNotEmpty()) {
                        notifyFilled()
                    }
                }
            })
    }

    private fun applyTint(lineColor: Int) {
        ViewCompat.setBackgroundTintList(
            this,
            ColorStateList.valueOf(lineColor)
        )
    }

    /**
     * Draws a dot of radius 2 at the view center with a newly created blue paint; only the Idle
     * state calls it.
     */
    private fun drawCenterDot(canvas: Canvas?) {
        canvas?.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(), 2f, createBluePaint()
        )
    }

    // An error state sticks until it is replaced explicitly.
    private fun updateViewState(hasFocus: Boolean) {
        if (viewState is ViewState.Error) return
        // Focus and emptiness together select one of four states; onFocusChanged is the only
        // caller and invalidates afterwards.
        viewState = if (hasFocus) {
            if (isTextEmpty()) {
                ViewState.Filled
            } else {
                ViewState.Focused
            }
        } else {
            if (isTextEmpty()) {
                ViewState.Idle
            } else {
                ViewState.Unfocused
            }
        }
    }

    fun notifyFilled() {
        filledListener?.onNext(order)
    }

    /**
     * The non-null assertion throws if text is null.
     */
    fun isTextEmpty(): Boolean = text?.isEmpty()!!

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawState(canvas)
    }

    /**
     * Error tints the underline red, Filled, Focused and Unfocused tint it with activeLineColor,
     * and Idle draws the center dot over inactiveLineColor.
     */
    fun drawState(canvas: Canvas?) {
        when (viewState) {
            is ViewState.Error -> {
                applyTint(Color.RED)
            }
            ViewState.Filled, ViewState.Focused, ViewState.Unfocused -> {
                applyTint(activeLineColor)
            }
            ViewState.Idle -> {
                drawCenterDot(canvas)
                applyTint(inactiveLineColor)
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateViewState(focused)
        invalidate()
    }

    /**
     * Delete on an empty field is consumed and emits this field's order; otherwise default
     * handling deletes the digit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && isTextEmpty()) {
            delKeyListener?.onNext(order)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both stay null until set through the with methods, and the safe calls skip emission while
     * they are null.
     */
    private var delKeyListener: io.reactivex.subjects.PublishSubject<Int>? = null
    private var filledListener: io.reactivex.subjects.PublishSubject<Int>? = null

    /**
     * Returns this so that the setup calls can be chained.
     */
    fun withOrder(newOrder: Int): PinDigitView {
        order = newOrder
        return this
    }

    fun withFilledListener(filledItem: io.reactivex.subjects.PublishSubject<Int>): PinDigitView {
        filledListener = filledItem
        return this
    }

    fun withDelKeyListener(delKeyPressed: io.reactivex.subjects.PublishSubject<Int>): PinDigitView {
        delKeyListener = delKeyPressed
        return this
    }

    /**
     * Only stores the flag; the colors and dotPaint were already chosen in init.
     */
    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
    }

    /**
     * Builds an anti-aliased fill paint in the given color; it is called while the paint fields
     * initialize.
     */
    protected fun createPaint(@ColorInt color: Int): Paint {
        val painter = Paint()
        painter.isAntiAlias = true
        painter.color = color
        painter.style = Paint.Style.FILL
        width = 2
        height = 8
        return painter
    }

    /**
     * The Error state stays until viewState is reassigned directly, because updateViewState
     * returns early while in Error.
     */
    fun showError(){
        viewState = ViewState.Error
        invalidate()
    }

    protected fun createBluePaint(): Paint = createPaint(Color.BLUE)

    protected fun createWhitePaint(): Paint = createPaint(Color.WHITE)

    protected fun createGrayPaint(): Paint = createPaint(Color.GREEN)

    protected fun createLightbluePaint(): Paint = createPaint(Color.CYAN)

    protected fun createRedPaint(): Paint = createPaint(Color.RED)
}
