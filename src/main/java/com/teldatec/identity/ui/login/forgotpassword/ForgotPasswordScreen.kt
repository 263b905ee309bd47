/*
 * Composable screen that wraps its content in LoginTheme; the theme block is empty, so it draws
 * nothing else.
 */
package com.teldatec.identity.ui.login.forgotpassword

import androidx.compose.runtime.Composable
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.ui.login.theme.LoginTheme
import androidx.navigation.NavHostController

@Composable
fun ForgotPasswordScreen(navController: NavHostController, baseSharedPreferences: BaseSharedPreferences) {
    LoginTheme {
    }
}
