package app.tutorial

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.carrefouruae.R
import language.LanguageProvider

/**
 * The express order tutorial in a bottom sheet: the tutorial video of the remote configuration
 * (VideoTutorialUrlsLoader) in the user's language, looping, with a done action that closes the
 * sheet. Without a configured video the sheet shows only the done action.
 */
class TutorialBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val urls = VideoTutorialUrlsLoader()
        val language = LanguageProvider.getLanguage(context)
        // The Arabic and Georgian videos for those languages; the English one for every other.
        val videoUrl = when {
            language.equals(LanguageProvider.getArabicCode(), ignoreCase = true) -> urls?.expressOrderCoachMarkAr
            language.equals(LanguageProvider.getGeoLanguage(), ignoreCase = true) -> urls?.expressOrderCoachMarkGeo
            else -> urls?.expressOrderCoachMarkEn
        }
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (!videoUrl.isNullOrEmpty()) {
            val video = VideoView(context)
            video.setVideoURI(Uri.parse(videoUrl))
            video.setOnPreparedListener { player ->
                player.isLooping = true
                video.start()
            }
            layout.addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val done = TextView(context).apply {
            setText(R.string.done)
            gravity = Gravity.CENTER
            minHeight = (48 * resources.displayMetrics.density).toInt()
            setOnClickListener { dismiss() }
        }
        layout.addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return FrameLayout(context).apply { addView(layout) }
    }
}
