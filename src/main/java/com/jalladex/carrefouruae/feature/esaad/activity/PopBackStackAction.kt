package com.jalladex.carrefouruae.feature.esaad.activity

import androidx.navigation.o_2

/**
 * Function object for an (o_2) -> Unit callback. It calls c() on the given o_2 and returns
 * nothing.
 */
internal object PopBackStackAction : Function1<o_2, Unit> {
    override fun invoke(navigate: o_2) {
        navigate.c()
    }
}
