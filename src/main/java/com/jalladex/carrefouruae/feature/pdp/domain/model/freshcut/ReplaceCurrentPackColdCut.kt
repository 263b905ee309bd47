package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

/**
 * Replace the pack in the cart with a newly customized one.
 */
object ReplaceCurrentPackColdCut : ColdCutButtonsClicks()
