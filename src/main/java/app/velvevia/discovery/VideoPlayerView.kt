/*
 * A FrameLayout that inflates the discover video layout into itself and shows the video's
 * thumbnail or hosts a YouTube player fragment in cvAsContainer. Fragment transactions find the
 * container by its id, so assignContainerId must run before playVideo. Each player fragment is
 * tagged with a fixed prefix plus the video id. That tag lets removeFragments and playVideo find
 * earlier players and remove them. Failures inside either transaction are logged and not rethrown.
 */
package app.velvevia.discovery

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import logging.Logger
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.ImageUtils
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import binding.ScngDiscoverVideoViewBinding

class VideoPlayerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * attachToParent is true, so the inflated layout becomes this view's child right away.
     */
    val videoViewBinding: ScngDiscoverVideoViewBinding = ScngDiscoverVideoViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun assignContainerId() {
        // A newly generated id makes playVideo's replace target this view's container and not
        // another view that shares the layout's id.
        videoViewBinding.cvAsContainer.id = ViewCompat.generateViewId()
    }

    // marginStart is accepted but not applied
    fun layoutParams(
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,

        marginRect: Rect = Rect(),
        marginStart : Int = 0
    ) {
        // The cast assumes the container's parent gives it MarginLayoutParams; any other params
        // type throws ClassCastException.
        val params = videoViewBinding.cvAsContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.width = width
        params.height = height
        // The default Rect is all zeros, so no margins are set unless a rect is passed.
        params.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom)
    }

    fun removeFragments (manager: FragmentManager) {
        // Must equal the prefix used by fragmentTag, or the players added by playVideo won't be
        // found.
        val packageTag = "com_jalladex_carrefouruae_"
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            var fragmentsFound = false

            // Fragments with no tag or a different tag are left in place.
            for (fragment in manager.fragments) {
                if (fragment.tag?.startsWith(packageTag) == true) {
                    transaction.remove(fragment)
                    fragmentsFound = true
                }
            }

            // The transaction is committed only when at least one fragment was marked for removal.
            if (fragmentsFound) {
                transaction.commit()
            }
        } catch (e: Exception) {
            // For example, committing after the host's state was saved throws
            // IllegalStateException, which is caught and logged here.
            Logger.error(e)
        }
    }

    fun loadThumbnail(videoId: String) {
        val thumbnailUrl = thumbnailUrl(videoId)
        ImageUtils.loadImg(context, thumbnailUrl, videoViewBinding.thumbnail)

    }

    fun playVideo(videoId: String, manager: FragmentManager) {
        Logger.info("Playing Video Id--> $videoId")
        try {

            // Removing old tagged players and adding the new one share this single transaction, so
            // they are applied together.
            val transaction: FragmentTransaction = manager.beginTransaction()
            val packageTag = "com_jalladex_carrefouruae_"
            for (fragment in manager.fragments) {
                if (fragment.tag?.startsWith(packageTag) == true) {
                    transaction.remove(fragment)
                }
            }
            var youtubePlayerFragment: YouTubePlayerSupportFragmentX =
                YouTubePlayerSupportFragmentX.newInstance()

            // The tag is the prefix plus the video id, e.g. id abc gives
            // com_jalladex_carrefouruae_abc, which the prefix match later finds.
            transaction.replace(videoViewBinding.cvAsContainer.id, youtubePlayerFragment, fragmentTag(videoId))
            // commit is asynchronous, so initialize below runs before the transaction has attached
            // the fragment.
            transaction.commit()
            youtubePlayerFragment.initialize(
                AppConstants.GoogleMapsKeyHolder.apiKey,
                VideoInitListener(videoId)
            )

        } catch (e: Exception) {
            Logger.error(e)
        }
    }


    private companion object  {
        /**
         * Substitutes the video id into the placeholder of a fixed thumbnail template.
         */
        private fun thumbnailUrl (videoId: String): String {
            return "https://img.youtube.com/vi/<video_id>/maxresdefault.jpg".replace("<video_id>", videoId)
        }

        /**
         * The prefix must match packageTag in removeFragments and playVideo.
         */
        private fun fragmentTag (videoId: String): String {
            return "com_jalladex_carrefouruae_" + videoId
        }
    }
}
