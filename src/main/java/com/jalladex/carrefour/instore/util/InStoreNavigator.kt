/*
 * Groups static helpers for in-store navigation and device feedback. They decide whether an
 * incoming MFTG link can be handled in place, build or launch intents for the in-store activities,
 * map the screen layout to a size class, and trigger a short vibration. handleRemoteMessage
 * filters the data string and then calls canHandleUri, which combines the app's foreground state,
 * the top activity from getTopActivityName and a user-id match taken from the link's path. The
 * intent and launch helpers catch any Throwable and log it, so callers get a partly built intent
 * or no launch rather than an exception.
 */
package com.jalladex.carrefour.instore.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.core.net.toUri
import app.analytics3.AppLifecycleObserver
import logging.Logger
import session.AppSession
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants.CheckoutChannel
import instore.onboarding.compose.ScreenSize
import instore.onboarding.compose.ScreenSizes

class InStoreNavigator {

    companion object {

        /**
         * Returns true only when the link targets the logged-in user, the app is in the foreground
         * and the named activity is on top of the task. Any exception thrown along the way leaves
         * the result false.
         */
        private fun canHandleUri(
            context: Context, uriString: String, activityName: String
        ): Boolean {
            var isUriHandled = false
            try {
                val isAppVisible = AppLifecycleObserver.isInForeground
                val topActivityName = getTopActivityName(context)
                val uri = uriString.toUri()
                val isSameUserLoggedIn = matchesUserSegment(uri)
                // For example, a link for user 42 that arrives while FtgMainActivity is on top in
                // the foreground yields true, and the same link with another activity on top
                // yields false.
                isUriHandled =
                    isSameUserLoggedIn && isAppVisible && topActivityName == activityName
                Logger.debug(
                    "handleGivenUri() called with: context = $context, uriString = $uriString, " + "activityName = $activityName, top-activity name = $topActivityName, " + "isAppVisible = $isAppVisible, isSameUserLoggedIn = $isSameUserLoggedIn, " + "isUriHandled = $isUriHandled"
                )
            } catch (e: Exception) {
            }
            return isUriHandled
        }

        // The seventh path segment carries the id of the user the link is meant for.
        private fun matchesUserSegment(uri: Uri): Boolean {
            val segments = uri.pathSegments
            // For a path such as /a/b/c/d/e/f/42 the id is "42". A path with fewer than seven
            // segments gives an empty id, which the isNotEmpty check below always rejects.
            val urlUserId = segments.getOrNull(6) ?: ""
            val appPrefs = AppSession.getInstance().baseSharedPreferences

            return appPrefs.isLoggedIn && urlUserId.isNotEmpty() && appPrefs.userId == urlUserId

        }

        /**
         * Checks the feature-toggle list, not the fixed InStoreFeatures list, so MFTG support
         * follows whatever FeatureToggleHelperImp returns.
         */
        fun isMftgSupported(): Boolean {
            return FeatureToggleHelperImp.getInStoreSupportedFeaturesList()
                .contains(CheckoutChannel.MFTG.value)
        }

        /**
         * Reads path segments 4, 5 and 6 as the payment status, order id and loyalty card number.
         * A path with fewer than seven segments throws IndexOutOfBoundsException.
         */
        fun extractPaymentBundle(uri: Uri): Bundle {

            return Bundle().apply {
                putString("POS_PAYMENT_STATUS", uri.pathSegments[4])
                putString("POS_ORDER_ID", uri.pathSegments[5])
                putString("loyality_card_number", uri.pathSegments[6])
            }
        }

        /**
         * Handles incoming remote push messages for MFTG.
         * - Validates data and checks "mftg" keyword.
         * - If valid, checks visibility and activity name using [canHandleUri].
         */
        fun handleRemoteMessage(context: Context, data: String): Boolean {
            Logger.debug("handleRemoteMessage() called with: context = $context, data = $data")
            // The mftg test is a case-insensitive substring match anywhere in the string, so any
            // data containing it goes on to the URI checks.
            if (data.isEmpty() || !data.contains("mftg", ignoreCase = true)) {
                Logger.debug("handleRemoteMessage() return with false")
                return false
            }
            return canHandleUri(
                context, data, FtgMainActivity::class.java.name
            )
        }

        fun getScreenSize(context: Context): ScreenSize {

            // Masking screenLayout keeps only the size bits, and an undefined size falls through
            // to the normal class.
            val screenSize = context.resources.configuration.screenLayout.and(
                Configuration.SCREENLAYOUT_SIZE_MASK
            )

            return when (screenSize) {
                Configuration.SCREENLAYOUT_SIZE_LARGE -> ScreenSizes.large()
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> ScreenSizes.normal()
                Configuration.SCREENLAYOUT_SIZE_SMALL -> ScreenSizes.small()
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> ScreenSizes.xLarge()
                else -> ScreenSizes.normal()
            }
        }

        /**
         * Gives the class name of the top activity, or an empty string when the service is
         * unavailable, the task list is empty or any call throws.
         */
        fun getTopActivityName(context: Context): String {
            return try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                val am = activityManager as? ActivityManager
                val componentName: ComponentName?
                if (am != null) {
                    // From API 23 the first of this app's own tasks is read, and older releases
                    // ask getRunningTasks for a single entry.
                    componentName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.appTasks[0].taskInfo.topActivity
                    } else {
                        am.getRunningTasks(1)[0].topActivity
                    }
                    componentName?.className ?: ""
                } else ""

            } catch (e: Exception) {
                ""
            }
        }

        fun launchFtgMain(
            context: Context, showErrorToast: Boolean = true, arguments: Bundle? = null, launcherKey: String? = null
        ) {
            try {
                val goToMobileFoodScreen = Intent()
                if (arguments != null) {
                    goToMobileFoodScreen.putExtras(arguments)
                }
                // Starting an activity from a non-activity context requires the new-task flag, so
                // the flag is added only in that case.
                if (context !is Activity) {
                    goToMobileFoodScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The key is put even when it is null, so the extra is always present but may hold
                // null.
                goToMobileFoodScreen.putExtra("keyLauncher", launcherKey)
                goToMobileFoodScreen.setClass(context, FtgMainActivity::class.java)
                context.startActivity(goToMobileFoodScreen)
            } catch (throwable: Throwable) {
                Logger.error(throwable)
                // Failures are always logged, and the toast appears only when showErrorToast is
                // true.
                if (showErrorToast) {
                    Toast.makeText(context, R.string.something_wrong_error_message, Toast.LENGTH_SHORT)
                        .show()
                }

            }
        }

        /**
         * Builds the intent but does not start it. If setup throws, the error is logged and the
         * intent is returned as built so far.
         */
        fun createFendeMexIntent(context: Activity, extras: Bundle? = null): Intent {

            val fendeMexIntent = Intent()
            try {
                if (extras != null) {
                    fendeMexIntent.putExtras(extras)
                }
                fendeMexIntent.setClass(context, FendeMexActivity::class.java)
            } catch (t: Throwable) {
                Logger.error(t)
            }
            return fendeMexIntent
        }

        fun createUnmannedStoreIntent(context: Activity, extras: Bundle? = null): Intent {
            val unmannedIntent = Intent()
            try {
                if (extras != null) {
                    unmannedIntent.putExtras(extras)
                }
                // The class is looked up by name at runtime. If it cannot be loaded, the error is
                // logged and the intent comes back with its extras but no component.
                unmannedIntent.setClass(
                    context, Class.forName("com.jalladex.carrefour.unmanned.ui.activity.UnmannedStoreActivity")
                )
            } catch (t: Throwable) {
                Logger.error(t)
            }
            return unmannedIntent
        }
        /**
         * Vibrates once for 600 ms through the app session's vibrator service. It uses
         * VibrationEffect from API 26 and the duration overload before that, and does nothing when
         * no vibrator is returned.
         */
        fun vibrate() {
            val vibrator = AppSession.getInstance()?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(600, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(600)
                }
            }
        }

    }
}
