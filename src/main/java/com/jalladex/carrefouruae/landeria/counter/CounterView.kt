/*
 * Counts down minutes and seconds in a TextView, ticking once a second on an RxJava interval
 * observed on the main thread. startCountdown, or the static start helper, turns the time into
 * seconds and posts started, alert and finished values to SingleLiveEvents. The subscription lives
 * in a CompositeDisposable that is cleared on restart, at zero and on detach.
 */
package com.jalladex.carrefouruae.landeria.counter

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.lifecycle.LiveData

import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.SingleLiveEvent

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.math.abs

class CounterView : TextView {

    val compositeDisposable = CompositeDisposable()

    private val _counterStartedEvent = SingleLiveEvent<Boolean>()
    val counterStartedEvent : LiveData<Boolean> get () = _counterStartedEvent

    private val _counterFinishedEvent = SingleLiveEvent<Boolean>()
    val counterFinishedEvent : LiveData<Boolean> get () = _counterFinishedEvent

    private val _counterAlertEvent = SingleLiveEvent<Boolean>()
    val counterAlertEvent : LiveData<Boolean> get () = _counterAlertEvent

    val format: String by lazy { context.getString(R.string.counter_formatter) }

    /**
     * This is the remaining-seconds value at which the alert event fires. The countdown never goes
     * below zero, so -1 means no alert by default.
     */
    var alertAt = -1
    var showMinutesSign = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            text = "00:30"
        }
    }

    private fun disposeTimer() {
        compositeDisposable.clear()
    }

    fun resetDisplay() {
        val minutesSign = if (showMinutesSign) StringUtils2.formatText(context.getString(R.string.counter_minutes_sign)) else ""

        text = String.format(format, 0, minutesSign, 0)
    }

    private fun displayTime(totalSeconds: Int) {
        val minutes = totalSeconds / 60
        // For example, 125 seconds gives 2 minutes and 125 - 120 = 5 seconds.
        val seconds = abs(totalSeconds - minutes * 60)

        val minutesSign = if (showMinutesSign) StringUtils2.formatText(context.getString(R.string.counter_minutes_sign)) else ""
        text = String.format(format, minutes, minutesSign, seconds)
    }

    fun enableMinutesSign(enabled: Boolean) {
        showMinutesSign = enabled
    }

    fun startCountdown(timeToCount: TimeToCount) {
        // A running timer is cleared and the display zeroed before a new one starts, so two
        // intervals never tick at once.
        if (compositeDisposable.size() > 0) {
            disposeTimer()
            resetDisplay()
        }
        // For example, TimeToCount(2, 5) gives 125 seconds. A total of zero or less starts nothing
        // and posts no event.
        val time = (timeToCount.minute * 60) + timeToCount.seconds
        var remaining = time

        if (time > 0) {
            _counterStartedEvent.postValue(true)
            compositeDisposable.add(
                    Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe { _ ->
                                if (remaining == 0) {
                                    // This runs on the tick after remaining reaches zero: it stops
                                    // the interval, posts finished, then posts started as false.
                                    // The display already shows zero from the previous tick.
                                    disposeTimer()
                                    _counterFinishedEvent.postValue(true)

                                    _counterStartedEvent.postValue(false)
                                } else {
                                    // The first tick, one second after start, shows the time minus
                                    // one, so the starting value is never drawn by this path.
                                    remaining--
                                    if (remaining == alertAt) {
                                        _counterAlertEvent.postValue(true)
                                    }
                                    displayTime(remaining)
                                }
                            }
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeTimer()
    }

    data class TimeToCount(val minute: Int, val seconds: Int)

    companion object {

        @JvmStatic
        fun start(counterView: CounterView, seconds: Int, showMinutesSign: Boolean) {

            // For example, 125 becomes 2 minutes and 5 seconds. Exactly 60 stays as 0 minutes and
            // 60 seconds, which startCountdown sums back to 60.
            if (seconds > 0) {
                var validSeconds = seconds
                var validMinutes = 0
                if (validSeconds > 60) {
                    validMinutes = validSeconds / 60
                    val secondsInMinute = validMinutes * 60
                    validSeconds -= secondsInMinute
                }
                counterView.enableMinutesSign(showMinutesSign)
                counterView.startCountdown(TimeToCount(validMinutes, validSeconds))
            }
        }
    }

}
