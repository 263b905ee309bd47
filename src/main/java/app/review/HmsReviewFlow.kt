package app.review

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import logging.Logger

/**
 * Huawei devices: the review is written in AppGallery's in-app comment screen, opened by its intent;
 * the listener hears whether the screen could be opened (false where AppGallery is missing).
 */
class HmsReviewFlow(private val activity: AppCompatActivity) : ReviewFlow {

    override fun start(listener: ((Boolean) -> Unit)?) {
        val intent = Intent("com.huawei.appmarket.intent.action.guidecomment").setPackage("com.huawei.appmarket")
        val opened = try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger.logError("HmsReviewFlow: AppGallery's comment screen is not available")
            false
        }
        listener?.invoke(opened)
    }
}
