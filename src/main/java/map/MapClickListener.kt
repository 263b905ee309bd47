package map

import app.store.Stores

/** What the store screens do when the user taps the store map or a store on it. */
interface MapClickListener {
    /** A tap on the map itself. */
    fun onMapClick()

    /** A store row or marker chosen, by its position in the list. */
    fun onMarkerSelected(position: Int)

    /** The directions action of a store. */
    fun onGetDirectionsClick(store: Stores)
}
