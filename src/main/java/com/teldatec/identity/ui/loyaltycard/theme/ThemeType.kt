/*
 * Marks which preset palette a LoyaltyCardColors instance was built from.
 */
package com.teldatec.identity.ui.loyaltycard.theme

sealed class ThemeType {
    object MyClubTheme : ThemeType()
    object ShareCardTheme : ThemeType()
    object SelectCustomer: ThemeType()
}
