/*
 * Routes incoming Huawei push data payloads either to in-app screens or to a Braze fallback, and
 * registers the Huawei push token with Braze. onMessageReceived is the entry point: it tries
 * InStoreNavigator first, then the CarrefourCityPlus and FendeMex link checks, and otherwise calls
 * the supplied brazePushHandler. While the app is in the background, both link handlers pass the
 * message to brazePushHandler. In the foreground they gate on isInvalidStoreLink, then either
 * launch an activity from the payload's uri or defer to brazePushHandler, depending on the current
 * top activity. In-store mode is read from shared preferences on each call, so the handler keeps
 * no state beyond appContext.
 */
package huawei.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalladex.carrefour.instore.util.InStoreNavigator
import com.jalladex.carrefouruae.feature.deeplink.view.LinkDispatcherActivity
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.braze.Braze
import com.braze.BrazeInternal
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.cysanex.base.utils.BaseSharedPreferences
import app.common.image.CountryFlagUtils
import app.analytics3.AppLifecycleObserver
import logging.Logger
import session.AppSession

internal class HuaweiPushHandler(
    private val appContext: Context) {

    /**
     * Returns true only in in-store mode when the uri path does not name another store. Example:
     * for /a/b/c/d/e/f/123, a stored id of 123 gives true and 456 gives false; a path with six or
     * fewer segments gives true.
     */
    private fun isInvalidStoreLink(dataPayload: Map<String, String>): Boolean {
        // Callers reach this only after isCityPlusLink or isFendeMexLink confirmed the uri key is
        // present.
        val uri = Uri.parse(dataPayload["uri"])
        return if (AppSession.getInstance().baseSharedPreferences.isInStoreMode()) {
            !isOutsideStoreSegment(uri.pathSegments)
        } else {
            false
        }
    }

    /**
     * The store id is compared with the seventh path segment (index 6); paths with six or fewer
     * segments never count as outside.
     */
    private fun isOutsideStoreSegment(segments: List<String>) =
        (segments.size > 6 && AppSession.getInstance().baseSharedPreferences.getStoreId() != segments[6])

    /**
     * Case-insensitive substring match on the raw uri string; a missing uri yields null, which
     * fails the == true check. In-store mode is read from a new BaseSharedPreferences on
     * appContext rather than from AppSession.
     */
    private fun isCityPlusLink(dataPayload: Map<String, String>): Boolean =
        BaseSharedPreferences(appContext).isInStoreMode()
            && dataPayload["uri"]?.let { link ->
            link.contains("CarrefourCityPlus", true)
        } == true

    /**
     * Same test as isCityPlusLink, matching FendeMex instead, so a uri containing both names is
     * handled as CityPlus.
     */
    private fun isFendeMexLink(dataPayload: Map<String, String>): Boolean =
        BaseSharedPreferences(appContext).isInStoreMode()
            && dataPayload["uri"]?.let { link ->
            link.contains("FendeMex", true)
        } == true

    /**
     * Checks run in order and the first match wins. A missing uri reaches handleRemoteMessage as
     * the string "null".
     */
    fun onMessageReceived(
        remoteMessage: Map<String, String>,
        brazePushHandler: () -> Boolean
    ) {
        // When InStoreNavigator accepts the uri, the link is dispatched through
        // LinkDispatcherActivity.
        if (InStoreNavigator.handleRemoteMessage(
                appContext,
                remoteMessage["uri"].toString()
            )
        ) {
            val intent = Intent(appContext, LinkDispatcherActivity::class.java)
            // NEW_TASK is required to start an activity from a non-activity Context such as
            // appContext; CLEAR_TOP finishes activities above an existing instance in the task.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(remoteMessage["uri"])
            appContext.startActivity(intent)
        } else if (isCityPlusLink(remoteMessage)) {
            Logger.log("AppHuaweiMessagingService -- onMessageReceived --$remoteMessage")
            handleCityPlusLink(remoteMessage, brazePushHandler)
        } else if (isFendeMexLink(remoteMessage)) {
            handleFendeMexLink(remoteMessage, brazePushHandler)
        } else {
            // The Boolean returned by brazePushHandler is ignored here and in both link handlers.
            brazePushHandler.invoke()
        }
    }

    private fun handleCityPlusLink(
        dataPayload: Map<String, String>,
        brazePushHandler: () -> Boolean
    ) {
        // In the background the message is always left to brazePushHandler.
        if (AppLifecycleObserver.isInForeground) {
            if (isInvalidStoreLink(dataPayload)) {
                // Opens the link in place only when the top activity's name contains the tag from
                // CountryFlagUtils.getLogTag(); any other top screen leaves the message to
                // brazePushHandler.
                if (InStoreNavigator.getTopActivityName(appContext).contains(CountryFlagUtils.getLogTag())) {
                    val intent = Intent(appContext, LinkDispatcherActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(dataPayload["uri"])
                    appContext.startActivity(intent)
                } else brazePushHandler.invoke()
            }
        } else {
            brazePushHandler.invoke()
        }
    }

    /**
     * Reopens FendeMexActivity with the link's extras when it is the top activity,
     * otherwise hands the message to brazePushHandler.
     * @param dataPayload: contains uri
     */
    private fun handleFendeMexLink(
        dataPayload: Map<String, String>,
        brazePushHandler: () -> Boolean
    ) {
        if (AppLifecycleObserver.isInForeground) {
            if (isInvalidStoreLink(dataPayload)) {
                // Matches by simple class name, so the launch happens only when a FendeMexActivity
                // is already on top; the new intent carries the payment extras parsed from the
                // uri.
                if (InStoreNavigator.getTopActivityName(appContext).contains(FendeMexActivity::class.java.simpleName)) {
                    val intent = Intent(appContext, FendeMexActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    val uri = Uri.parse(dataPayload["uri"])
                    // Payment extras come from the uri. keyLauncher tells FendeMexActivity it was
                    // opened from a deeplink.
                    intent.putExtras(InStoreNavigator.extractPaymentBundle(uri))
                    intent.putExtra("keyLauncher", "deeplink")
                    appContext.startActivity(intent)
                } else brazePushHandler.invoke()
            }
        } else {
            brazePushHandler.invoke()
        }
    }

    /**
     * Registers the push token with Braze when an API key is configured.
     * @param context use to initialize braze
     * @param token
     */

    fun registerPushToken(context: Context, token: String) {
        // Pending runtime configuration is applied before the provider is built, so the API key
        // check reads current settings.
        BrazeInternal.applyPendingRuntimeConfiguration(context)
        val configurationProvider = BrazeConfigurationProvider(context)

        // A null or empty API key means Braze has no key configured, so the token is only logged.
        if (Braze.getConfiguredApiKey(configurationProvider).isNullOrEmpty()) {
            brazelog(BrazeLogger.Priority.V) {
                "No configured API key, not registering token in onNewToken. Token: $token"
            }
        } else {
            brazelog(BrazeLogger.Priority.V) {
                "Registering Huawei push token in onNewToken. Token: $token"
            }
            // Setting registeredPushToken hands the token to the Braze instance for this context.
            Braze.getInstance(context).registeredPushToken = token
        }
    }
}
