/*
 * Gives each navigation target a fixed route string, which LoginNavigator uses as an intent
 * action, while each object's toString returns a short label that differs from its route.
 */
package app.navigation

/**
 * Being sealed, the class allows only the three objects below, so a when over them can be
 * exhaustive.
 */
sealed class ActivityDestination(val route: String) {

    data object LoginDestination : ActivityDestination(
        route = "com.jalladex.carrefouruae.feature.login.view.LoginActivity"
    ) {
        override fun toString(): String = "LoginActionActivity"
    }

    data object LoginV2Destination : ActivityDestination(
        route = "com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2"
    ) {
        override fun toString(): String = "LoginActionActivityV2"
    }

    data object CustomerCareDestination : ActivityDestination(
        route = "customerCareActivityIntent"
    ) {
        override fun toString(): String = "CustomerCareActionActivity"
    }

}
