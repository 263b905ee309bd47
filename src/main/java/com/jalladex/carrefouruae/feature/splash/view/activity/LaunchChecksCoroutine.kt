/*
 * Suspending launch step that ends the splash screen by finishing the activity.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import kotlinx.coroutines.CoroutineScope

internal class LaunchChecksCoroutine(
        private val activity: SplashActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.finish()
    }
}
