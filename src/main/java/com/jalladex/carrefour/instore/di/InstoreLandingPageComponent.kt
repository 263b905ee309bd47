/*
 * Declares the in-store landing page's injection component, adding one inject entry point for its
 * activity to BaseComponent.
 */
package com.jalladex.carrefour.instore.di

import basedi.BaseComponent
import com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity

/**
 * The in-store hub's injection component.
 */
interface InstoreLandingPageComponent : BaseComponent {
    fun inject(activity: InstoreLandingPageActivity)
}
