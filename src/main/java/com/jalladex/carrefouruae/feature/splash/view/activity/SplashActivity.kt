package com.jalladex.carrefouruae.feature.splash.view.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.homepagev2.view.activity.HomeActivityV2
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The launcher. Plays the store's splash video when one was downloaded before (HomeActivityV2
 * keeps it as splash_screen_video.mp4), waits for the feature toggles, detects the country where
 * payment is supported, runs the launch checks, and goes on to the home shell once both the video
 * and the checks are done.
 */
class SplashActivity : AppCompatActivity() {

    private val component by lazy { CarrefourApplication.getInstance().getMainAppComponent() }

    val countryConfigHelper = CountryConfigHelper

    val countryLanguageSelectorViewModel: CountryLanguageSelectorViewModel by lazy {
        component.countryLanguageSelectorViewModel()
    }

    val switchCountryViewModel: SwitchCountryViewModel by lazy {
        component.switchCountryViewModel()
    }

    private val featureToggleViewModel: FeatureToggleViewModel by lazy {
        component.featureToggleViewModel()
    }

    lateinit var player: ExoPlayer
        private set

    val playerListener: Player.Listener = PlayerEventListener(this)

    /** True while the splash video plays; the way on waits for its end. */
    private var videoPlaying = false

    private var launchChecksDone = false

    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = ExoPlayer.Builder(this).build()
        val video = cachedSplashVideo()
        if (video != null) {
            player.addListener(playerListener)
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(video)))
            player.prepare()
            player.playWhenReady = true
            videoPlaying = true
        }
        setContent { ComposeContent(this, showLoader = video == null)() }

        // The country is detected once the feature toggles are ready; the handler reacts to the
        // first ready signal only.
        featureToggleViewModel.growthBookRefreshEvent.observe(this, CountryDetectionHandler(Ref.BooleanRef(), this))
        featureToggleViewModel.refreshGrowthBookWithCallBack()
    }

    private fun cachedSplashVideo(): File? {
        val path = CarrefourApplication.getInstance().getAppPreferences().getSplashVideoPath()
        val file = if (path.isNullOrEmpty()) null else File(path)
        return if (file != null && file.exists()) file else null
    }

    /**
     * The launch checks are done: the home shell opens now, or when the splash video ends.
     */
    fun performLaunchChecks() {
        launchChecksDone = true
        if (!videoPlaying) navigateToNext()
    }

    /**
     * Called when the splash video ends or fails, and when the launch checks are done. Opens the
     * home shell once both have happened, then lets the splash finish.
     */
    fun navigateToNext() {
        videoPlaying = false
        if (!launchChecksDone || navigated) return
        navigated = true
        startActivity(HomeActivityV2.buildIntent(this))
        lifecycleScope.launch { LaunchChecksCoroutine(this@SplashActivity)(this) }
    }

    override fun onDestroy() {
        ReleasePlayerAction(player, this)()
        super.onDestroy()
    }

    @Composable
    fun SplashContent(player: ExoPlayer, showLoader: Boolean) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.splash_background)),
            contentAlignment = Alignment.Center
        ) {
            if (player.mediaItemCount > 0) {
                AndroidView(
                    factory = CreatePlayerView(this@SplashActivity, player),
                    modifier = Modifier.fillMaxSize()
                )
                DisposableEffect(player, effect = PlayerDisposableEffect(player))
            } else {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.app_name),
                        color = Color.White,
                        fontSize = 28.sp
                    )
                    if (showLoader) {
                        CircularProgressIndicator(
                            color = Color.White,
                            modifier = Modifier.padding(top = 24.dp)
                        )
                    }
                }
            }
        }
    }
}
