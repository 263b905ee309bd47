package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

/**
 * The actions of the fresh-cut sheets for a product already in the cart with a customization.
 */
sealed class ColdCutButtonsClicks
