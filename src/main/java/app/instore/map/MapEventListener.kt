package app.instore.map

/** Told of what happens on an in-store map (a MapComponent); optional for the map controllers. */
interface MapEventListener
