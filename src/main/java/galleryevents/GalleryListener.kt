package galleryevents

/** Told when the shopper taps an image of a product gallery (a single tap, not a double tap). */
interface GalleryListener {
    fun onImageClick()
}
