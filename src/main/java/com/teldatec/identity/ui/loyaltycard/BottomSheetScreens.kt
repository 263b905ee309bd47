/*
 * Sealed set of the two screens a loyalty-card bottom sheet can show.
 */
package com.teldatec.identity.ui.loyaltycard

sealed class BottomSheetScreens {
    object HowItWorks : BottomSheetScreens()
    object SelectUserBenefits : BottomSheetScreens()
}
