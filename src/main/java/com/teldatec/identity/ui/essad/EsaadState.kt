package com.teldatec.identity.ui.essad

import android.content.Context
import android.content.res.Resources
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * State holder for the Esaad screens.
 *
 * @param context the current context.
 * @param navController for navigation.
 * @param resources for accessing resources.
 */
class EsaadState(
    val context: Context,
    val navController: NavHostController,
    private val resources: Resources,
    coroutineScope: CoroutineScope,
) {
    /**
     * Pops the top destination. The Boolean from popBackStack is ignored, so popping an empty back
     * stack does nothing here.
     */
    fun popScreen() {
        navController.popBackStack()
    }
}
