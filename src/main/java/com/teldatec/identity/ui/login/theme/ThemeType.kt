/*
 * Closed set of three theme kinds that a LoginColors instance can carry.
 */
package com.teldatec.identity.ui.login.theme

sealed class ThemeType {
    object ShareCardTheme : ThemeType()
    object MyClubTheme : ThemeType()
    object SelectCustomer : ThemeType()
}
