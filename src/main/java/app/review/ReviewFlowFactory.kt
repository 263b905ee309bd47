/*
 * Picks a review flow by device service type: GMS devices get InAppReviewFlow, HMS devices get
 * HmsReviewFlow, unknown devices get null.
 */
package app.review

import androidx.appcompat.app.AppCompatActivity
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType

class ReviewFlowFactory {
    fun createFlow(activity: AppCompatActivity): ReviewFlow? {
        return when (DeviceChecker.getDeviceType(activity)) {
            DeviceType.UnknownDevice -> null
            DeviceType.GmsDevice -> InAppReviewFlow(activity)
            DeviceType.HmsDevice -> HmsReviewFlow(activity)
        }
    }
}
