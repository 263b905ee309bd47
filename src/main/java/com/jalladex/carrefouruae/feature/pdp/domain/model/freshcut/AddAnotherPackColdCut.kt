package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

/**
 * Add another pack with a new customization.
 */
object AddAnotherPackColdCut : ColdCutButtonsClicks()
