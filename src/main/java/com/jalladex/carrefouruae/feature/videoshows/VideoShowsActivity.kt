/*
 * Fetches video shows through the view model and shows them as a live section plus an archived
 * list, with a per-second countdown to the live show's end. onCreate injects dependencies,
 * registers the state observer, sets up the list and loader, then calls loadShow. loadShow fetches
 * one show when a non-empty "show-id" extra is present, otherwise all shows, and sets hasShowId,
 * which picks how the observer splits the result. When the countdown runs out it calls loadShow
 * again, so the same observer rebinds the screen.
 */
package com.jalladex.carrefouruae.feature.videoshows

import adapters.VideoShowsAdapter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.cysanex.base.feature.showspage.VideoShow
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.viewmodel.UiState
import app.navigation.DeepLinkNavigator
import timer.CountDownModel
import viewmodels.VideoShowsViewModel
import java.util.Calendar
import javax.inject.Inject

class VideoShowsActivity : BaseSearchActivity() {

    @Inject
    lateinit var viewModel: VideoShowsViewModel

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set only by loadShow; when true, the observer checks only the first returned show for being
     * live.
     */
    private var hasShowId = false

    /**
     * Row taps navigate only when the show's mobile call-to-action URL is non-empty.
     */
    private var adapter = VideoShowsAdapter {
        if (!TextUtils.isEmpty(it.ctaUrlMobile)) {
            DeepLinkNavigator.navigate(it.ctaUrlMobile!!)
        }
    }

    override fun setupToolbar(toolbar: Toolbar, title: TextView) {
        // Do nothing
    }

    override fun isHomeEnabled(): Boolean {
        return false
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.more_action_item
    }

    override fun setupSearchLayout() {
        setSearchState(logo = false, backArrow = false, searchBar = true, toolbarTitle = false, iconified = false)
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().appComponent().inject(this)

        setContentView(R.layout.activity_video_shows)

        // The observer is registered before loadShow below, so the state from that fetch reaches
        // it.
        observeShows()

        requireViewById<RecyclerView>(R.id.rvVideoShows).apply {
            adapter = this@VideoShowsActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }

        ImageUtils.loadMafLoader(this, findViewById(R.id.ivLoader))

        showLoader()

        loadShow()

    }

    /**
     * Also called from the countdown's onFinish, so it can run more than once per activity.
     */
    private fun loadShow() {
        if (intent.hasExtra("show-id") && !intent.getStringExtra(
                "show-id").isNullOrEmpty()) {
            val showId = intent.getStringExtra("show-id")
            hasShowId = true
            viewModel.fetchShowById(showId!!)
        } else {
            viewModel.fetchShows()
        }
    }

    private fun observeShows() = viewModel.showsState().observe(this) { state ->
        when (state) {
            is UiState.Success -> {
                // Null data binds nothing, but the loader is still hidden below.
                state.data?.let { shows ->
                    if (!hasShowId) {
                        // Without a show id, the first live show goes to the live view and the
                        // rest to the archived list. For example, shows [A, B(live), C] bind B as
                        // live and [A, C] as archived.
                        val liveShow = shows.firstOrNull { it.isLive() }
                        if (liveShow != null) {
                            val archived = shows.toMutableList().apply { remove(liveShow) }
                            bindLiveShow(liveShow)
                            bindArchivedShows(archived)
                        } else {
                            requireViewById<View>(R.id.live_video_view).setGone()
                            bindArchivedShows(shows)
                        }
                    } else {
                        // With a show id, a live first entry is bound only as live, and the
                        // archived container is left as it was. Otherwise the live view is hidden
                        // and the whole list goes to the archived list.
                        if (shows.firstOrNull()?.isLive() == true) bindLiveShow(shows[0]) else {
                            requireViewById<View>(R.id.live_video_view).setGone()
                            bindArchivedShows(shows)
                        }
                    }
                }
                hideLoader()
            }

            else -> {
                hideLoader()
                requireViewById<View>(R.id.live_video_view).setGone()
                requireViewById<View>(R.id.archived_shows_container).setGone()
            }
        }
    }

    private fun bindArchivedShows(shows: List<VideoShow>) {
        // An empty list leaves the archived container in whatever state it already had.
        if (shows.isEmpty()) return
        requireViewById<View>(R.id.archived_shows_container).setVisible()
        adapter.submitList(shows)
    }

    private fun bindLiveShow(liveShow: VideoShow) {
        requireViewById<View>(R.id.live_video_view).setVisible()
        val showStartMillis = liveShow.showStartMillis()
        // Holds the show's end time in milliseconds, not a duration; the countdown below subtracts
        // the current time from it.
        val remainingTimeToJoin  = liveShow.showEndMillis()
        val currentMillis = Calendar.getInstance().timeInMillis

        val startedAt = getString(R.string.started)
        // Elapsed time since the start. For example, a start at 10:00 and now 10:15 passes 900000
        // ms to formatDuration.
        requireViewById<TextView>(R.id.tvStartedAt).text = String.format(
            startedAt,
            DateMillisUtils.formatDuration(this, (currentMillis - showStartMillis))
        )

        ImageUtils.loadImgWithGlide(
            requireViewById<ImageView>(R.id.ivVideoShowImage).context,
            liveShow.liveThumbnail,
            requireViewById<ImageView>(R.id.ivVideoShowImage),
            null
        )


        requireViewById<View>(R.id.btn_view).setOnClickListener {
            if (!liveShow.ctaUrlMobile.isNullOrEmpty()) {
                DeepLinkNavigator.navigate(liveShow.ctaUrlMobile!!)
            }
        }

        // Runs for end minus now: an end of 11:00 at 10:15 gives 2700000 ms, ticking every 1000
        // ms.
        countDownTimer =
            object : CountDownTimer(remainingTimeToJoin - currentMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each tick splits the remaining milliseconds into two-digit day, hour, minute
                    // and second fields for the left-to-join text.
                    val days = DateMillisUtils.getDaysFromMilliSeconds("%02d", millisUntilFinished)
                    val hours = DateMillisUtils.getHoursFromMilliSeconds("%02d", millisUntilFinished)
                    val minutes = DateMillisUtils.getMinutesFromMilliSeconds("%02d", millisUntilFinished)
                    val seconds = DateMillisUtils.getSecondsFromMilliSeconds("%02d", millisUntilFinished)
                    val countDownModel =
                        CountDownModel(
                            days = "$days",
                            hours = "$hours",
                            minutes = "$minutes", seconds = "$seconds")

                    val timeLeftToJoin = getString(R.string.left_to_join)
                    requireViewById<TextView>(R.id.tvTimeLeftToJoing).text =
                        timeLeftToJoin.format(countDownModel.toDisplayText())
                }

                // Once the end time passes, fetches again so the observer rebinds with fresh data.
                override fun onFinish() {
                    loadShow()
                }
            }.start()
    }

    override fun onDestroy() {
        // Cancelling stops further ticks that would otherwise write to this activity's views after
        // it is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun hideLoader() {
        requireViewById<View>(R.id.ivLoader).setGone()
    }

    private fun showLoader() {
        requireViewById<View>(R.id.ivLoader).setVisible()
    }
}
