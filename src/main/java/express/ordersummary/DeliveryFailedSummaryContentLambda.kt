/*
 * Draws the delivery-failed Lottie animation as Compose content. The runtime calls invoke with its
 * Composer and change flags, and the body may skip. Otherwise it makes one NowTrackingLottie.show
 * call, wrapped in trace events when tracing is on. The animation config comes from
 * LottieFilesHelperImp and may be null.
 */
package express.ordersummary

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.compose.NowTrackingLottie
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp

object DeliveryFailedSummaryContentLambda : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked flags equal 0x02 and the composer is skipping, the group's previous
        // output is reused and nothing is drawn again.
        if (((changed and 0x0B) == 0x02) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            // Uses key -1588610272, the same key DeliveryFailedSummarySingletons passes to
            // composableLambdaInstance.
            traceEventStart(
                -1588610272,
                changed,
                -1,
                "com.teldatec.features.postorder.dralarix.summary." +
                        "ComposableSingletons\$NowOrderDeliveryFailedSummaryFragmentKt" +
                        ".lambda-1.<anonymous> (NowOrderDeliveryFailedSummaryFragment.kt:43)"
            )
        }

        NowTrackingLottie.show(
            Modifier,
            LottieFilesHelperImp.getNowTrackingViewConfigData()?.deliveryFailed,
            0,
            null,
            composer,
            6,
            12
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
