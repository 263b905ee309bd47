/*
 * Builds an EsaadState kept across recompositions, filling omitted arguments from Compose
 * defaults: a new navigation controller, the composition's coroutine scope, the current context,
 * and resources read through a configuration-aware helper.
 */
@file:JvmName("EsaadStateKt")

package com.teldatec.identity.ui.essad

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

private fun NavBackStackEntry.lifecycleIsResumed() =
    this.lifecycle.currentState == Lifecycle.State.RESUMED

/**
 * Remembers an [EsaadState].
 */
@Composable
fun rememberEsaadState(
    navController: NavHostController = rememberNavController(),
    resources: Resources = resources(),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    context: Context = LocalContext.current
): EsaadState {
    // The four arguments are the remember keys, so the same EsaadState is returned across
    // recompositions until any of them changes, and then a new one is built.
    return remember(
        context,
        navController,
        resources,
        coroutineScope,
    ) {
        EsaadState(
            context,
            navController,
            resources,
            coroutineScope,
        )
    }
}

/**
 * Read-only because it only reads composition locals.
 */
@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Reading the configuration makes callers recompose when it changes.
    LocalConfiguration.current
    return LocalContext.current.resources
}
