/*
 * Handles bot-manager challenges for OkHttp calls whose URL matches a configured telemetry URL.
 * When such a response is a 428 with a challenge context header, intercept blocks the calling
 * thread while a challenge dialog is shown on the current activity. If the challenge succeeds, the
 * request is sent again with sensor data in a header. isTelemetryEnabled and isBmpRequest gate
 * this, and sensorHeaders supplies the same header for outgoing requests.
 */
package app.network5

import android.os.Build

import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.newrelic.agent.android.instrumentation.Instrumented

import session.AppSession

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import challenge.ChallengeDialog

import okhttp3.Interceptor

import okhttp3.Request
import okhttp3.Response

import app.ui.util.LocalizedStrings

@Instrumented
object AkamaiInterceptor {

    /**
     * Blocks while the challenge dialog is shown and returns whether the challenge was accepted.
     */
    private fun requestAcceptance(challengeContext: String): Boolean {
        var isAccepted = false
        runBlocking {
            isAccepted = try {
                // Suspends until a listener resumes or cancels the continuation; cancellation
                // throws here and is caught below, so a cancelled dialog or a missing activity
                // gives false.
                suspendCancellableCoroutine { continuation ->
                    showChallengeDialog(continuation, challengeContext)
                }
            } catch (e: Exception) {
                false
            }
        }
        return isAccepted
    }


    private fun showChallengeDialog(
        continuation: CancellableContinuation<Boolean>,
        challengeContext: String
    ) {
        // Without a live, non-finishing activity the continuation is cancelled at once, so the
        // blocked caller gets false instead of waiting.
        AppSession.getInstance().getCurrentActivity()?.takeIf { !it.isFinishing }?.let { activity ->
            ChallengeDialog.showChallenge(
                activity,
                challengeContext,
                LocalizedStrings.getLocalizedString(activity, R.string.akamai_bmp_title),
                LocalizedStrings.getLocalizedString(activity, R.string.akamai_bmp_description),
                LocalizedStrings.getLocalizedString(activity, R.string.cancel),
                object : ChallengeDialog.ChallengeListener {
                    override fun onSuccess() {
                        continuation.resume(true)
                    }

                    override fun onFailure(error: String) {
                        continuation.resume(false)
                    }

                    override fun onCancel() {
                        continuation.cancel()
                    }
                })
        } ?: continuation.cancel()
    }

    fun isBmpRequest(request: Request): Boolean {
        // The first configured fragment found in the URL must also be non-empty; an empty fragment
        // matches every URL yet makes this return false.
        val url = FeatureToggleHelperImp.getBmpTelemetryUrls()
            .firstOrNull { request.url.toString().contains(it) }
        return isTelemetryEnabled() && url?.isNotEmpty() == true
    }

    fun sensorHeaders(request: Request): Map<String, String> = if (isBmpRequest(request)) {
        mapOf("X-acf-sensor-data" to ChallengeDialog.getSensorData())
    } else {
        emptyMap()
    }

    fun intercept(
        originalRequest: Request, response: Response, chain: Interceptor.Chain
    ): Response {
        var intercepted: Response = response
        val ctx = intercepted.headers["Akamai-BM-Challenge-Context"]
        // Only a 428 with a non-empty context triggers the challenge; otherwise, or when the
        // challenge is declined, the original response is returned.
        if (!ctx.isNullOrEmpty() && intercepted.code == 428) {
            if (requestAcceptance(ctx)) {
                // The challenged response is closed before the retry, which keeps the call's
                // request but replaces its headers with the original request's headers plus fresh
                // sensor data.
                intercepted.close()
                // add akamai telemetry to headers
                intercepted = chain.proceed(
                    chain.call().clone()
                        .request()
                        .newBuilder()
                        .headers(originalRequest.headers)
                        .header("X-acf-sensor-data", ChallengeDialog.getSensorData())
                        .build()
                )
            }
        }
        return intercepted
    }

    /**
     * Requires Android M (API 23) or newer and at least one configured telemetry URL.
     */
    fun isTelemetryEnabled(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FeatureToggleHelperImp.getBmpTelemetryUrls()
            .isNotEmpty()

}
