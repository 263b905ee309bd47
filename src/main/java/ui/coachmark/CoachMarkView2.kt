/*
 * Draws a coach-mark badge over an anchor view. Each onDraw composes an off-screen bitmap: a
 * translucent outer circle, a white inner circle, a scaled icon and a label, with the bottom strip
 * erased. The bitmap is then drawn centred horizontally on the anchor. The Builder holds the id,
 * anchor and click listener. build() constructs the view, whose init runs configure at once, so
 * the Builder must be filled in before build() is called.
 */
package ui.coachmark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.text.BidiFormatter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import com.cysanex.base.R
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class CoachMarkView2(context: Context, builder: Builder) : View(context) {
    private lateinit var mBuilder: Builder
    private var iconBitmap: Bitmap? = null
    /**
     * The badge bitmap is the anchor size times 1.4 × 1.2 (about 1.68). For a 100×50 anchor that
     * gives 168×84; the icon is also shrunk by 1.4.
     */
    private val widthScale = 1.4
    private val heightScale = 1.2
    private var circlePaint = Paint()
    private var overlayPaint = Paint()
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint()
    private val typeFaceBoldEn: Typeface? by lazy {
         ResourcesCompat.getFont(context, R.font.googlesans_medium)
    }
    private val typeFaceBoldAr: Typeface? by lazy {
        ResourcesCompat.getFont(context, R.font.cairo_regular)
    }
    /**
     * Picks the font from BidiFormatter's RTL context on first access only; the lazy value is kept
     * after that.
     */
    private val typeFaceRegular: Typeface? by lazy {
        val bidiFormatter: BidiFormatter = BidiFormatter.getInstance()
        if (bidiFormatter.isRtlContext()) {
            typeFaceBoldAr
        } else {
            typeFaceBoldEn
        }
    }

    init {
        configure(builder)
    }

    private fun drawBadge(bitmap: Bitmap): Bitmap {
        val bgHeight = mBuilder.getAnchorView()!!.height
        val bgWidth = mBuilder.getAnchorView()!!.width
        // Worked example with anchor height 50: scaledHeight = 84, radius = 70 and radiusNew = 84.
        // The outer circle (radius 42) spans the full height and the inner one has radius 35.
        val scaledHeight = (bgHeight * widthScale * heightScale).toInt()
        val scaledWidth = (bgWidth * widthScale * heightScale).toInt()
        val outputBitmap: Bitmap = Bitmap.createBitmap(
            scaledWidth,
            scaledHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(outputBitmap)
        val radius = (bgHeight * widthScale).toInt()
        val radiusNew = (radius * heightScale).toInt()
        canvas.drawCircle(
            (scaledWidth / 2.0F),
            scaledHeight / 2.0F,
            (radiusNew / 2).toFloat(),
            overlayPaint
        )
        // circlePaint uses ADD, so the white circle is summed onto the translucent circle under
        // it.
        canvas.drawCircle(scaledWidth / 2.0F, scaledHeight / 2.0F, radius / 2.0F, circlePaint)
        // Centres the icon horizontally; its top sits at 20% of the height plus 8dp.
        canvas.drawBitmap(bitmap, (scaledWidth / 2.0 - bitmap.width / 2.0).toFloat(),
            (scaledHeight * 0.20 + ViewUtils.dpToPx(context, 8)).toFloat(), null)
        // The text is centred because textAlign is CENTER. Its baseline sits a sixth of the height
        // above the bottom, minus a further 10px and 8dp.
        canvas.drawText(getCoachMarkText(mBuilder.getCoachMarkId()),
            scaledWidth / 2.0F,
            (scaledHeight - 0.16666 * scaledHeight - 10 - ViewUtils.dpToPx(context, 8)).toFloat(),
            textPaint)
        // CLEAR makes the bottom 21% of the bitmap fully transparent, cutting the circles off
        // there.
        canvas.drawRect(0F, (scaledHeight * 0.79).toFloat(), scaledWidth * 1.0F, scaledHeight * 1.0F,
            clearPaint)

        return outputBitmap
    }

    /**
     * Only "CATEGORIES_COACH_MARK" has a localized label. Any other id yields an empty string, so
     * drawBadge draws no text.
     */
    fun getCoachMarkText(coachMarkId: String): String {
        when (coachMarkId) {
            "CATEGORIES_COACH_MARK" -> return LocalizedStrings.getLocalizedString(
                context,
                com.jalladex.carrefouruae.R.string.categories_action_item_label
            )
            else -> return ""
        }
    }

    /**
     * Any id other than the categories one falls back to the home icon.
     */
    private fun iconForCoachMark(coackMarkId: String): Int {
        when (coackMarkId) {
            "CATEGORIES_COACH_MARK" -> return com.jalladex.carrefouruae.R.drawable.ic_categories_selected
            else -> return com.jalladex.carrefouruae.R.drawable.home_icon
        }
    }
    /**
     * Runs from init, so mBuilder is assigned here before anything reads it. Ids, anchor and
     * listener set on the Builder after build() are not seen by the decode below.
     */
    private fun configure(coachMarkBuilder: Builder) {
        mBuilder = coachMarkBuilder
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val bmp = BitmapFactoryInstrumentation.decodeResource(resources,
            iconForCoachMark(mBuilder.getCoachMarkId()))
        // Shrinks the decoded icon by 1.4 on each side, for example 56px becomes 40px.
        iconBitmap = Bitmap.createScaledBitmap(bmp,
            (bmp.width / widthScale).toInt(),
            (bmp.height / widthScale).toInt(),
            true)
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        circlePaint.color = ContextCompat.getColor(context, R.color.white)
        circlePaint.isAntiAlias = true

        textPaint.color = ContextCompat.getColor(context, R.color.color_primary)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = resources.getDimension(R.dimen.font_size10)
        textPaint.typeface = typeFaceRegular

        /*
        circle paint
         */
        overlayPaint = Paint()
        overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        overlayPaint.color = resources.getColor(com.jalladex.carrefouruae.R.color.transparent_white)
        overlayPaint.isAntiAlias = true

        // The listener is read from the Builder at click time, and a click does nothing if none
        // was set.
        setOnClickListener { mBuilder.getClickListener()?.onClick(this) }
    }

    override fun onDraw(canvas: Canvas) {
        val anchorView = mBuilder.getAnchorView()
        // Draws nothing while no anchor is set.
        if (anchorView != null && iconBitmap != null) {
            // A new badge bitmap is built on every draw pass.
            val bitmapWithBg = drawBadge(iconBitmap!!)

            val widthDiffPixel = bitmapWithBg.width - anchorView.width
            val heightDiffPixel = bitmapWithBg.height

            // Centres the wider badge over the anchor. With left 200, width 100 and badge 168, the
            // difference is 68 and x = 166.
            val x = anchorView.left - widthDiffPixel / 2
            // Requires the anchor's grandparent to be a View. y is that view's y, plus the
            // status-bar height when the context is an Activity, minus 20% of the badge height.
            // For example, 1000 + 60 − 16.8 = 1043.2.
            val y = (anchorView.parent.parent as View).y + ((context as? android.app.Activity)?.window?.let { ViewUtils.statusBarHeight(it) } ?: 0) - heightDiffPixel * 0.20
            canvas.drawBitmap(bitmapWithBg, x.toFloat(), y.toFloat(), null)
        }
    }

    interface CoachMarkClickListener {
        fun onClick(view: View)
    }

    /**
     * Fluent setters return this so calls can be chained before build().
     */
    class Builder(private val mContext: Context) {
        private var clickListener: CoachMarkClickListener? = null
        private var coachMarkId: String = ""
        private var anchorView: View? = null
        /**
         * Construction runs configure immediately, which decodes the icon for the current id.
         */
        fun build(): CoachMarkView2 {
            return CoachMarkView2(mContext, this)
        }

        fun getCoachMarkId(): String = coachMarkId

        fun setCoachMarkId(coachMarkId: String): Builder {
            this.coachMarkId = coachMarkId
            return this
        }

        fun getClickListener() = clickListener

        fun setClickListener(onClickListener: CoachMarkClickListener): Builder {
            this.clickListener = onClickListener
            return this
        }

        fun getAnchorView(): View? = anchorView

        fun setAnchorView(anchorView: View?): Builder {
            this.anchorView = anchorView
            return this
        }
    }
}
