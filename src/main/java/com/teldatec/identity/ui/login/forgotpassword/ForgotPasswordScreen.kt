package com.teldatec.identity.ui.login.forgotpassword

import androidx.compose.runtime.Composable
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.ui.login.theme.LoginTheme
import p5.o_2

@Composable
fun ForgotPasswordScreen(navController: o_2, baseSharedPreferences: BaseSharedPreferences) {
    LoginTheme {
    }
}
