/*
 * Progress bar that counts down a substitution window. setCountdown starts a one-second Rx
 * interval that decrements remainingSeconds and shrinks the bar as a percentage of the starting
 * seconds. Once remaining time drops to LOW_THRESHOLD, the bar empties, the countdown subscription
 * is cleared, and a three-second interval alternates the background tint between red and pink
 * until the remaining seconds run out. Both timers share one CompositeDisposable, which is cleared
 * on detach and whenever a new countdown starts.
 */
package com.jalladex.carrefouruae.landeria.progressbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.jalladex.carrefouruae.landeria.R
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

class SubstitutionProgressBar : ProgressBar {
    private val LOW_THRESHOLD = 60
    private var remainingSeconds = 0
    private var blinkOn = false
    private var warningThreshold = 0
    private val subscriptions = CompositeDisposable()


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun disposeTimer() {
        subscriptions.clear()
    }

    override fun onDetachedFromWindow() {
        disposeTimer()
        super.onDetachedFromWindow()
    }

    private fun startBlinking() {
        progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_red_timer))
        subscriptions.add(Observable.interval(
                3L,
                TimeUnit.SECONDS
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        // Each tick subtracts three seconds to match the interval period.
                        remainingSeconds -= 3
                        if (blinkOn) {
                            blinkOn = false
                            progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_red_timer))
                        } else {
                            blinkOn = true
                            progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_pink_timer))
                        }
                        if (remainingSeconds <= 0) {
                            disposeTimer()
                        }
                    }
                }))
    }

    private fun reset() {
        blinkOn = false
        progress = 100
    }

    private fun decrement(total: Int) {
        remainingSeconds--
        if (remainingSeconds > LOW_THRESHOLD) {
            // For example, 90 of 120 seconds left gives 75.
            progress = 100 * remainingSeconds / total
        } else {
            // At or below LOW_THRESHOLD the countdown ends; clearing it before blinking starts
            // stops any further decrement calls.
            progress = 0
            disposeTimer()
            startBlinking()
        }
    }

    companion object {
        @JvmStatic
        fun start(substitutionProgressBar: SubstitutionProgressBar, seconds: Int) {
            // Non-positive durations leave the bar unchanged.
            if (seconds > 0) {
                substitutionProgressBar.setCountdown(seconds)
            }
        }
    }

    fun setCountdown(seconds: Int) {
        // A timer that is already running is cleared and its blink state reset before the new
        // countdown starts.
        if (subscriptions.size() > 0) {
            disposeTimer()
            reset()
        }
        progress = 100
        remainingSeconds = seconds
        // warningThreshold stays 0 within this class, so every positive count starts the timer.
        if (remainingSeconds > warningThreshold) {
            subscriptions.add(Observable.interval(
                    1L,
                    TimeUnit.SECONDS
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long) {
                            // Passes the original seconds so that progress is always measured
                            // against the full duration.
                            decrement(seconds)
                        }
                    }))
        }
    }
}
