/*
 * Runs the Play in-app review in two asynchronous steps. start stores the listener and requests a
 * ReviewInfo; on success that ReviewInfo is used to launch the review flow with the activity. The
 * listener receives false if the request fails, otherwise the launch task's success flag.
 */
package app.review

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import logging.Logger

class InAppReviewFlow(private val activity: AppCompatActivity) : ReviewFlow {

    private val reviewManager = ReviewManagerFactory.create(activity.applicationContext)
    /**
     * Set by start and read in both completion callbacks. A later start replaces it, so callbacks
     * from an earlier request report to the newer listener.
     */
    private var resultListener: ((Boolean) -> Unit)? = null

    private fun requestReviewFlow(activity: Activity) {
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { onReviewRequestComplete(activity, it) }
    }

    private fun onReviewRequestComplete(activity: Activity, request: Task<*>) {
        if (request.isSuccessful) {
            Logger.log("InAppReviewViewModel: init - ReviewInfo object successfully received")
            val reviewInfo = request.result
            // The cast is needed because the task parameter is typed Task<*>.
            launchReviewFlow(reviewInfo as ReviewInfo, activity)
        } else {
            // The result listener is called with false on this path, so callers learn the request
            // failed.
            Logger.logError("InAppReviewViewModel: init - ReviewInfo object failed to received")
            resultListener?.invoke(false)
        }
    }

    private fun launchReviewFlow(reviewInfo: ReviewInfo, activity: Activity) {
        val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener { onLaunchComplete(it) }
    }

    private fun onLaunchComplete(it: Task<Void>) {
        Logger.log("InAppReviewViewModel: launchReviewFlow - OnCompleteListener isSuccessful: ${it.isSuccessful}")
        // The launch step reports back with the completion task's success flag.
        resultListener?.invoke(it.isSuccessful)
    }

    override fun start(listener: ((Boolean) -> Unit)?) {
        resultListener = listener
        requestReviewFlow(activity)
    }
}
