/*
 * Declares two callbacks, one receiving a PersonalizationCarouselView and the other a
 * FrequentlyBoughtSection.
 */
package app.di

import home.personalization.PersonalizationCarouselView
import ui.frequentlybought.FrequentlyBoughtSection

interface DataObserver {
    fun onData(view: PersonalizationCarouselView)
    fun onStatus(view: FrequentlyBoughtSection)
}
