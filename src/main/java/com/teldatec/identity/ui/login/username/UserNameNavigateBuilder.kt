package com.teldatec.identity.ui.login.username

import androidx.navigation.NavOptionsBuilder
import com.teldatec.identity.ui.login.constents.LoginScreens

// Pops the back stack up to the user name screen when navigating away from it.
internal object UserNameNavigateBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Without inclusive set, the user name screen itself stays on the back stack.
        navigate.popUpTo(LoginScreens.UserNameScreen.name)
    }
}
