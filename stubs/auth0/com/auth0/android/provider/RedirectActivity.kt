/* Stand-in for the Auth0 Android SDK's redirect activity (see com/auth0/android/Auth0.kt). */
package com.auth0.android.provider

import android.app.Activity
import android.os.Bundle

/**
 * Receives the browser's redirect back from the tenant's web login (its data: the callback URI with a code or an
 * error; none when the user closed the browser) and hands it to the waiting login.
 */
class RedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebAuthProvider.resume(intent)
        finish()
    }
}
