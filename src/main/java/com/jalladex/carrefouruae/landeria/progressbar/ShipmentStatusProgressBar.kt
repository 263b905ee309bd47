/*
 * Progress bar that shows a shipment's step progress, tinted by status, with dots marking the
 * boundaries between steps. Callers pass a "current-max" string through the companion update,
 * which parses it and calls updateProgress. updateProgress stores the clamped step numbers and the
 * tint, then invalidates the view. onDraw turns the stored steps into a 0–100 progress value and
 * paints the dots, sizing them from the trackHeight captured in onSizeChanged.
 */
package com.jalladex.carrefouruae.landeria.progressbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import app.widget.ViewUtils

class ShipmentStatusProgressBar : ProgressBar {
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private val dotPadding = 2f
    private val inactiveColor = Color.parseColor("#96C4C4C4")
    private val activeColor = Color.parseColor("#0B5AA6")
    private val successColor = Color.parseColor("#009688")
    private val errorColor = Color.parseColor("#F34041")
    private var paint = Paint()
    private var trackHeight: Int = 0
    private var stepCount: Int = 1
    private var currentStep: Int = 1
    private var minValue = 0
    private var tintColor = ColorStateList.valueOf(activeColor)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Cancelled, delivery-failed and error statuses map to red; delivered and success map to
     * green; null or any other string falls back to defaultColorStateList, which is the active
     * blue unless a caller passes another.
     */
    fun colorForStatus(status: String?, defaultColorStateList: ColorStateList = ColorStateList.valueOf(activeColor)): ColorStateList {
        return when {
            status == ShipmentStatus2.Cancelled.value || status == ShipmentStatus2.DeliveryFailed.value
                    || status == ShipmentStatus2.ErrorStatus.value -> ColorStateList.valueOf(errorColor)

            status == ShipmentStatus2.Delivered.value || status == ShipmentStatus2.Success.value -> ColorStateList.valueOf(successColor)
            else -> defaultColorStateList
        }
    }

     fun updateProgress(maxValue: Int, currentValue: Int, status: String?) {
        // Clamps both values to at least minValue (0); for example, a maxValue of -2 becomes 0, so
        // onDraw skips drawing entirely.
        stepCount = if (maxValue < minValue) minValue else maxValue
        currentStep = if (currentValue < minValue) minValue else currentValue
        tintColor = colorForStatus(status)
         // Cancelled and delivery-failed shipments show a full bar, tinted red.
         if (status == ShipmentStatus2.Cancelled.value || status == ShipmentStatus2.DeliveryFailed.value) {
             currentStep = stepCount
         }
         invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepCount > minValue) {

            // Integer percentage; for example, step 2 of 5 gives 40.
            progress = 100 * currentStep / stepCount
            progressTintList = tintColor
            // topY is used as the dot radius: half the track height less the dot padding converted
            // to pixels.
            val topY = trackHeight / 2f - ViewUtils.viewDpToPx(this, dotPadding)
            val bottomY = height - trackHeight / 2f - paddingBottom
            val segmentWidth = width.toFloat() / stepCount
            // offset comes back to half the track height, so each dot sits that far left of its
            // segment boundary.
            val offset = topY + ViewUtils.viewDpToPx(this, dotPadding)

            paint.style = Paint.Style.FILL
            paint.color = inactiveColor
            // Draws stepCount - 1 dots, one at each inner boundary; for 4 steps across 400 px the
            // boundaries fall at 100, 200 and 300.
            for (segmentIndex in 1 until stepCount) {
                val cx = (segmentIndex * segmentWidth) - offset
                canvas?.drawCircle(cx, bottomY, topY, paint)
            }

        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Content height, from which onDraw derives the dot size and vertical position.
        trackHeight = height - paddingTop - paddingBottom
    }

    companion object {

        // status holds two numbers separated by "-"
        @JvmStatic
        fun update(v: ShipmentStatusProgressBar, status: String?, statusCode: String?) {
            // A null statusCode leaves the bar unchanged.
            val code = statusCode ?: return
            // A status of "2-5" gives max 5 and current 2, while a null status gives max 1 and
            // current 0; a non-numeric part makes toInt throw NumberFormatException.
            v.updateProgress(status?.substringAfter("-")?.toInt() ?: 1,
                status?.substringBefore("-")?.toInt() ?: 0, code)
        }
    }
}
