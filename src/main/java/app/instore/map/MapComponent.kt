package app.instore.map

/** A map shown on the in-store screens, as the controllers that wrap a CustomMapView hand it out. */
interface MapComponent
