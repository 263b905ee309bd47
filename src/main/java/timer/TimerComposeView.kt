/*
 * Shows a countdown to a date inside a classic Android View and swaps in a live thumbnail once the
 * time is up. showCountDown measures the remaining time: if it is positive, it stores the colors,
 * makes the view visible and starts a Ticker, which writes a fresh CountDownModel and divider
 * alpha into Compose state each second. Content reads that state and draws LiveThumbnail whenever
 * a Bambuser item is set, and TimerView otherwise. When the Ticker finishes, it hides the view
 * unless keepVisible is set, then installs its Bambuser item and calls rebirthedLive.
 */
package timer

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.cysanex.base.feature.zenrerio.Bambuser
import com.cysanex.base.utils.DateMillisUtils
import views.TimerView

class TimerComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val keepVisible: Boolean = false
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts at all "00" so that Content draws a zeroed timer before the first tick arrives.
     */
    private val countDownState = mutableStateOf<CountDownModel?>(CountDownModel("00", "00", "00", "00"))

    // A null value is ignored, so the last countdown stays in place
    private var countDown: CountDownModel?
        get() = countDownState.value
        set(value) {
            if (value != null) {
                countDownState.value = value
            }
        }
    private val bambuser = mutableStateOf<Bambuser?>(null)
    private var dividerVisibility: Float by mutableStateOf(1f)
    var timerDigitsColor: String? = null
    var timerTextFontColor: String? = null
    var timerBackgroundColor: String? = null
    private var countDownTimer: CountDownTimer? = null

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startTimer(dateInMillis: Long, ddmBambuser: Bambuser?, rebirthedLive: ((Bambuser) -> Unit)?) {
        // Cancelling first keeps only one Ticker writing to this view when showCountDown is called
        // again.
        cancelTimer()

        countDownTimer = Ticker(dateInMillis, this, ddmBambuser, rebirthedLive).apply { start() }
    }

    fun showCountDown(date: String?, colorDigits: String?, colorText: String?, colorBackgound: String?, ddmBambuser: Bambuser? = null, rebirthedLive: ((Bambuser) -> Unit)? = null) =
        CountDownHelper.millisUntil(date).let {
            if (it > 0) {
                timerDigitsColor = colorDigits
                timerTextFontColor = colorText
                timerBackgroundColor = colorBackgound
                visibility = View.VISIBLE
                // Clearing the item makes Content fall back to the timer, even if a thumbnail was
                // showing.
                bambuser.value = null
                startTimer(it, ddmBambuser, rebirthedLive)
            } else {
                cancelTimer()
                // When the time is already up, the item's thumbnail shows at once; with no item
                // the view is hidden, whatever keepVisible says.
                ddmBambuser?.let {
                    bambuser.value = ddmBambuser
                } ?: run {
                    visibility = View.GONE
                }
            }
        }

    @Composable
    override fun Content() {
        bambuser.value?.let {
            LiveThumbnail(bambuser.value)
        } ?: run {
            countDown?.let {
                TimerView(it, timerDigitsColor, timerTextFontColor, timerBackgroundColor, dividerVisibility)
            }
        }
    }

    /**
     * Ticks every 1000 ms, so the display updates once per second until dateInMillis has elapsed.
     */
    class Ticker(dateInMillis: Long, private val view: TimerComposeView, private val bambuser: Bambuser?, private val rebirthedLive: ((Bambuser) -> Unit)?) : CountDownTimer(dateInMillis, 1000) {
        override fun onFinish() {
            if (!view.keepVisible) {
                view.visibility = View.GONE
            }
            bambuser?.let {
                view.countDown = null
                view.bambuser.value = it
                rebirthedLive?.invoke(it)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            val endedSeconds = DateMillisUtils.getSecondsFromMilliSeconds("%02d", millisUntilFinished)
            // Odd seconds give alpha 1f and even seconds give 0f, so the divider blinks; "07"
            // yields 7 % 2 = 1.
            view.dividerVisibility = endedSeconds!!.toFloat() % 2
            view.countDown = CountDownModel(
                DateMillisUtils.getDaysFromMilliSeconds("%02d", millisUntilFinished),
                DateMillisUtils.getHoursFromMilliSeconds("%02d", millisUntilFinished),
                DateMillisUtils.getMinutesFromMilliSeconds("%02d", millisUntilFinished),
                endedSeconds
            )
        }
    }
}
