/*
 * Shows a video row. Container id assignment runs once per holder in init. Each bind takes a video
 * id from the component's URL, loads its thumbnail and removes fragments through the child
 * fragment manager of the fragment the callback creates. It then sets a click listener that plays
 * the video through a fresh manager obtained the same way.
 */
package ui.discover

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.velvevia.discovery.ComponentCallback
import app.velvevia.discovery.VideoPlayerView
import app.widget.ViewUtils
import discover2.DiscoverComponent

class DiscoverVideoViewHolder(
    private val videoLayout: VideoPlayerView,
    private val teltaTixAdapterCallback: ComponentCallback
) : RecyclerView.ViewHolder(videoLayout) {

    init {
        videoLayout.assignContainerId()
    }

    /**
     * Computed once per holder from 224dp and applied to the layout on every bind.
     */
    private val videoHeight: Int = ViewUtils.viewDpToPx(itemView, 224f)

    private fun playVideo(videoId: String, view: View) {
        val supportFragmentManager = teltaTixAdapterCallback.createFragment().childFragmentManager
        videoLayout.playVideo(videoId, supportFragmentManager)
    }

    fun bind(discoverComponent: DiscoverComponent) {
        val videoViewBinding = videoLayout.videoViewBinding
        // The video id is the part of the URL after "?v="
        val videoId = discoverComponent.videoURL?.split("?v=")?.getOrNull(1) ?: ""

        // For a URL ending in "watch?v=abc" the id is "abc". A null URL, or one without "?v=",
        // gives an empty id, which is still passed on.
        videoLayout.loadThumbnail(videoId)
        val supportFragmentManager = teltaTixAdapterCallback.createFragment().childFragmentManager
        videoLayout.removeFragments(supportFragmentManager)
        itemView.setOnClickListener { playVideo(videoId, it) }

        videoViewBinding.cvAsContainer.setBackgroundColor(
            ContextCompat.getColor(itemView.context, android.R.color.white)
        )
        videoLayout.layoutParams(height = videoHeight)
    }
}
