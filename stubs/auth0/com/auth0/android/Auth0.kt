/*
 * Stand-in for the Auth0 Android SDK (com.auth0.android:auth0), which the app's sign-in code calls
 * in a form that no served version has. Only the members the app calls. The account: client id and
 * the tenant's domain; a domain given with a scheme (http://127.0.0.1:8080) is used as it stands. Its web login
 * returns through RedirectActivity (declared in the app's manifest, as the SDK's own manifest declares it).
 */
package com.auth0.android

class Auth0(val clientId: String, val domain: String) {
    /** The tenant's base URL, always ending in "/"; the setting auth0.domain (the tenant's stand-in on this machine) first. */
    fun getDomainUrl(): String {
        val domain = System.getProperty("auth0.domain") ?: domain
        val base = if (domain.startsWith("http://") || domain.startsWith("https://")) domain else "https://$domain"
        return if (base.endsWith("/")) base else "$base/"
    }
}
