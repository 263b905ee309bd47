package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

/**
 * Change the customization of the pack in the cart.
 */
object ChangeCustomizationColdCut : ColdCutButtonsClicks()
