package zoomcontrols

import galleryevents.GalleryListener

/** A zoom screen whose controls (the close button) a tap on the image shows or hides. */
interface ZoomControlsListener : GalleryListener {
    fun toggleControls()

    override fun onImageClick() = toggleControls()
}
