/*
 * Draws a coach-mark overlay: the whole view is dimmed, a rounded cut-out reveals a highlighted
 * rectangle, and a centered title and description are drawn above or below it. The caller passes
 * the rectangle, text width and side to updateHighlight, which stores them and builds both text
 * layouts. onDraw does nothing until that first call. Because the layouts are built from title and
 * description only inside updateHighlight, calls to setTitle or setDescription show up after the
 * next updateHighlight.
 */
package com.jalladex.carrefouruae.feature.checkout.payment.view.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.BidiFormatter
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import display.DisplayUtils

class CoachMarkView(context: Context, attributeSet: AttributeSet?=null, defStyleAttr:Int=0):AppCompatImageView(context, attributeSet, defStyleAttr){

    /**
     * Kotlin default arguments create no overloads without JvmOverloads, so this gives layout
     * inflation the (Context, AttributeSet) constructor it looks up.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    private val mode by lazy { PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val paint by lazy{Paint(Paint.ANTI_ALIAS_FLAG)}
    private val path by lazy{Path()}
    private var roundedHighlightedRect: RectF? = null
        get() {
            if(field==null){
                // Copied from highlightedRect on first read and kept until updateHighlight sets a
                // new rectangle; onDraw reads it only while highlightedRect is non-null.
                field = RectF(highlightedRect)
            }
            return field
        }
    private var highlightedRect: Rect? = null
    private var title = LocalizedStrings.getLocalizedString(context,R.string.delivery_slot_coach_mark_title)
    private var description = LocalizedStrings.getLocalizedString(context,R.string.delivery_slot_coach_mark_description)
    private val boldEnTypeface by lazy{ResourcesCompat.getFont(context, com.cysanex.base.R.font.googlesans_bold) }
    private val boldArTypeface by lazy{ResourcesCompat.getFont(context, com.cysanex.base.R.font.cairo_bold) }
    private val regularEnTypeface by lazy{ResourcesCompat.getFont(context,com.cysanex.base.R.font.googlesans_regular)}
    private val regularArTypeface by lazy{ResourcesCompat.getFont(context,com.cysanex.base.R.font.cairo_regular)}
    /**
     * BidiFormatter's RTL context follows the default locale, and lazy fixes the choice at first
     * use for the life of the view, so a later locale change does not switch fonts.
     */
    private val boldTypeface by lazy{ if(BidiFormatter.getInstance().isRtlContext)boldArTypeface else boldEnTypeface }
    private val regularTypeface by lazy{ if(BidiFormatter.getInstance().isRtlContext)regularArTypeface else regularEnTypeface }
    private val backgroundColor by lazy { ContextCompat.getColor(context, com.jalladex.carrefouruae.titaniumfeatures.R.color.black_80_percent) }
    private val descriptionTextPaint by lazy{
        TextPaint().apply {
            color = Color.WHITE
            textSize = DisplayUtils.dpToPx(context, 12)
            isAntiAlias = true
            typeface = regularTypeface
        }
    }
    private val titleTextPaint by lazy{
        TextPaint().apply {
            color = Color.WHITE
            textSize = DisplayUtils.dpToPx(context, 20)
            isAntiAlias = true
            typeface = boldTypeface
        }
    }
    private var textLeftPosition:Int?=null
    private var placeBelow: Boolean = false


    /**
     * On API 23 and up the builder is used with font padding included; older versions fall back to
     * the deprecated constructor with spacing multiplier 1, extra spacing 0 and no padding, so
     * line heights can differ slightly between the two paths.
     */
    private fun buildStaticLayout(
        source: String,
        align: Layout.Alignment,
        textPaint: TextPaint,
        lineWidth: Int
    ): StaticLayout =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(source, 0, source.length, textPaint, lineWidth)
                .setText(source)
                .setLineSpacing(0f, 1f)
                .setAlignment(align)
                .setIncludePad(true)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                source,
                textPaint,
                lineWidth,
                align,
                1f,
                0f,
                false
            )
        }

    /**
     * Save, translate and restore let the layout draw at (x, y) in its own origin without shifting
     * anything drawn after it.
     */
    fun StaticLayout.drawLayout(canvas: Canvas, x: Float, y: Float) {
        canvas.save()
        canvas.translate(x, y)
        this.draw(canvas)
        canvas.restore()
    }

    private lateinit var titleLayout: StaticLayout
    private lateinit var descriptionLayout: StaticLayout

    init{
        // Software layer so the CLEAR xfermode cuts the highlight out of the dimmed background
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun updateHighlight(highlightedRectangle: Rect, width:Int, placeBelow: Boolean){
        this.highlightedRect = highlightedRectangle
        // Clearing the cached rounded rectangle makes its getter copy the new rectangle on the
        // next draw.
        this.roundedHighlightedRect = null
        this.placeBelow = placeBelow
        // A width of zero or less falls back to the highlight's width; for example, width 0 with a
        // rectangle 300px wide wraps both texts at 300px.
        val coachMarkWidth = (width.takeIf { it>0 }?:highlightedRectangle.width())
        titleLayout = buildStaticLayout(
            source = title,
            align = Layout.Alignment.ALIGN_CENTER,
            textPaint = titleTextPaint,
            lineWidth = coachMarkWidth
        )
        descriptionLayout = buildStaticLayout(
            source = description,
            align = Layout.Alignment.ALIGN_CENTER,
            textPaint = descriptionTextPaint,
            lineWidth = coachMarkWidth
        )
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Null until updateHighlight runs; this also guarantees the lateinit layouts exist before
        // they are read below.
        highlightedRect?.apply {
            val roundRadius = DisplayUtils.dpToPx(context, 8).toFloat()

            val radii = floatArrayOf(
                roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius
            )
            paint.apply {
                color = backgroundColor
                style = Paint.Style.FILL
                // The paint is shared across draws and left in CLEAR mode at the end of the
                // previous pass, so the mode is reset before filling.
                xfermode = null
            }
            // Fills the whole canvas with the translucent dim color; switching to CLEAR next makes
            // the rounded path erase those pixels, which works because of the software layer.
            canvas.drawPaint(paint)
            paint.xfermode = mode
            path.reset()
            path.addRoundRect(roundedHighlightedRect!!, radii, Path.Direction.CW)
            canvas.drawPath(path, paint)
            val pointY:Float
            val textDescriptionY: Float
            val textTitleY: Float
            val top = highlightedRect?.top?:0
            // Both branches measure from the highlight's top edge. At 2px per dp with top 400 and
            // a 60px title, the below case gives pointY 432 and a title at 432 + 48 + 30 = 510.
            if(placeBelow){
                pointY = if(placeBelow) {top+DisplayUtils.dpToPx(context, 16)} else {top-DisplayUtils.dpToPx(context, 16)}
                textTitleY = pointY + DisplayUtils.dpToPx(context, 24) + titleLayout.height/2
                textDescriptionY = textTitleY+DisplayUtils.dpToPx(context, 24) + descriptionLayout.height/2
            }else{
                pointY = if(placeBelow) {top+DisplayUtils.dpToPx(context, 16)} else {top-DisplayUtils.dpToPx(context, 16)}
                // Above the highlight, the description is placed first, 24dp above pointY. The
                // title then sits a full description height plus 8dp above the description's y.
                textDescriptionY = pointY - DisplayUtils.dpToPx(context, 24) - descriptionLayout.height/2
                textTitleY = textDescriptionY - descriptionLayout.height - DisplayUtils.dpToPx(context, 8)
            }
            // An explicit left position from setTextLeftPosition wins; otherwise the text starts
            // at the highlight's left edge.
            val textX = (this@CoachMarkView.textLeftPosition?: (highlightedRect?.left?:0)).toFloat()
            titleLayout.drawLayout(canvas, textX, textTitleY)
            descriptionLayout.drawLayout(canvas, textX, textDescriptionY)
        }
    }

    fun setDescription(description: String){
        this.description = description
    }
    fun setTitle(title: String){
        this.title = title
    }
    /**
     * Only read in onDraw, so it takes effect on the next redraw.
     */
    fun setTextLeftPosition(value:Int){
        this.textLeftPosition = value
    }
}
