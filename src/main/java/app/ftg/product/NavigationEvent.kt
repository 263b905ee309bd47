/*
 * Two navigation events: LoginRequired carries an Intent, Dismissed carries nothing.
 */
package app.ftg.product

import android.content.Intent

sealed class NavigationEvent {
    object Dismissed : NavigationEvent()

    data class LoginRequired(val intent: Intent) : NavigationEvent()
}
