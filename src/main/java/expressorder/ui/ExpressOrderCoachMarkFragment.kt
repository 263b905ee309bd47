/*
 * A full-screen overlay fragment that plays a tutorial video whose URL is picked from feature
 * config by the app language. The video view is sized from the screen width, and playback starts
 * once the media is prepared. The container swallows taps, close pops the fragment off the back
 * stack, and replay calls start again.
 */
package expressorder.ui

import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.core.content.res.ResourcesCompat
import language.LanguageProvider
import com.jalladex.persistence.data.switchcountry.VideoTutorialURLs
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseBindingFragment
import com.teldatec.features.postorder.R
import postorder.ui.binding.ExpressOrderCoachMarkBinding

class ExpressOrderCoachMarkFragment : BaseBindingFragment<ExpressOrderCoachMarkBinding>() {

    private val videoTutorialUrls: VideoTutorialURLs? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(VideoTutorialURLs::class.java, "common.video_tutorials.config")
    }

    override fun getLayout(): Int = R.layout.express_orders_coach_mark

    /**
     * Left empty because nothing here is injected.
     */
    override fun initDagger() {

    }

    override fun initiView() {
        // Without config, no video is set and no click handlers are attached.
        if (videoTutorialUrls == null) return
        val context = context ?: return
        // For non-English languages, the Geo language gets the Geo URL, Arabic gets the Ar URL,
        // and anything else falls back to the En URL.
        val videoUrl =
            if (!LanguageProvider.isEnglish(context)) {
                val currentLanguage = LanguageProvider.getLanguage(context)
                when {
                    currentLanguage.equals(
                        LanguageProvider.getGeoLanguage(), ignoreCase = true
                    ) -> videoTutorialUrls?.expressOrderCoachMarkGeo

                    currentLanguage.equals(
                        LanguageProvider.getArabicCode(), ignoreCase = true
                    ) -> videoTutorialUrls?.expressOrderCoachMarkAr

                    else -> {
                        videoTutorialUrls?.expressOrderCoachMarkEn
                    }
                }
            } else {
                videoTutorialUrls?.expressOrderCoachMarkEn
            }
        videoUrl?.let { url ->
            val uri: Uri = Uri.parse(url)
            // Keep the video at a width : height ratio of 1 : 1.28
            binding?.videoView?.layoutParams?.height = (Resources.getSystem().displayMetrics.widthPixels * 1.28).toInt()
            binding?.videoView?.setVideoURI(uri)
            binding?.videoView?.setOnPreparedListener { onVideoPrepared(it) }
        }
        // A null listener still marks the container clickable, so taps do not pass through to the
        // views below.
        binding?.coachMarkContainer?.setOnClickListener(null)
        binding?.closeButton?.setOnClickListener(this::onCloseClicked)
        binding?.replayButton?.setOnClickListener(this::onReplayClicked)
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer){
        // Colour 0 is transparent, which clears the background so the video frames show.
        binding?.videoView?.setBackgroundColor(0)
        binding?.videoView?.start()
    }

    private fun onCloseClicked(view: View){
        // The background is set back to black before the fragment is popped.
        binding?.videoView?.setBackgroundColor(ResourcesCompat.getColor(resources, BaseR.color.black, null))
        parentFragmentManager.popBackStack()
    }

    private fun onReplayClicked(view: View){
        binding?.videoView?.start()
    }

    companion object {
        fun newInstance() = ExpressOrderCoachMarkFragment()
    }
}
