package com.jalladex.carrefouruae.feature.esaad.activity

import androidx.navigation.NavHostController

/**
 * Function object for an (NavHostController) -> Unit callback. It pops the back stack of the given NavHostController and returns
 * nothing.
 */
internal object PopBackStackAction : Function1<NavHostController, Unit> {
    override fun invoke(navigate: NavHostController) {
        navigate.popBackStack()
    }
}
