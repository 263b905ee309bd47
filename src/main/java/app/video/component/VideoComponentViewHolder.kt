/*
 * Shows one video card in a page-component list: a header, a thumbnail and a VideoView that plays
 * the first child component's video. bindComponent either publishes the children the page
 * component already carries or starts a database fetch and an optional load through the view
 * model. onViewHolderReady subscribes to the child list, which fills or hides the card, and to the
 * loading state, which hides it on error. Playback starts only from the play button; stop() saves
 * the position and the next play seeks back to it.
 */
package app.video.component

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.databinding.DataBindingUtil
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import banner.BannerModule
import pagecomponents.ComponentListViewModel
import app.widget.hide
import app.widget.show
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.utils.ImageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import components.binding.VideoComponentBinding

class VideoComponentViewHolder(parent: ViewGroup, screenType: String, fragmentTag: String?) :
    PromotionTrackingAdapter<ComponentListViewModel>(
        layoutResId = R.layout.video_component_recycler_view_item,
        parent = parent,
        screenType = screenType,
        screenName = fragmentTag
    ) {
    /**
     * Set only in setupItemView; every observer, start and stop read it, so a failed bind there
     * leaves later access to this property throwing.
     */
    lateinit var binding: VideoComponentBinding

    init {
        viewModel.observeComponents()
    }

    override fun bindComponent(
        id: String,
        extraParam: String?,
        pageComponent: PageComponent?,
        renderChildFragmentIfEmpty: Boolean
    ) {

        //holds reference in viewmodel
        this.viewModel.selectedComponent = pageComponent

        //if the child components are already present publish them, else load them
        if (pageComponent?.pageChildComponents.isNullOrEmpty()) {
            // A null or empty child list goes through bindData, where renderChildFragmentIfEmpty
            // decides whether loadComponents runs after fetchFromDb.
            bindData(id, extraParam, renderChildFragmentIfEmpty)
        } else {
            // Children already present are published directly, with no database fetch or load.
            viewModel.setIdentifiers(id, extraParam)
            pageComponent?.pageChildComponents?.let { components ->
                this.viewModel.publishComponents(components)
            }
        }
    }

    override fun bindData(id: String, extraParam: String?, post: Boolean) {
        this.viewModel.setIdentifiers(id, extraParam)
        showLoading()
        if (post) {
            onPostBind()
        }
    }

    protected fun onPostBind() {
        this.viewModel.loadComponents()
    }

    private fun showLoading() {
        this.viewModel.fetchFromDb()
    }

    private fun observeComponentData() {
        this.viewModel.pageChildComponentsLiveData.observe(
            this
        ) { pageComponentList ->
            pageComponentList?.let {
                // A null list is ignored, an empty one hides the card, and any other list fills it
                // from its first element.
                if (it.isNotEmpty()) {
                    HomeSegmentationBinder.bindTitle(binding.tvTitle, this.viewModel.extraParam)
                    HomeSegmentationBinder.bindViewAll(
                        binding.tvViewAll,
                        this.viewModel.selectedComponent?.viewAll,
                        ComponentLinkResolver.getViewAllLink(this.viewModel.selectedComponent),
                        this::onViewAllClicked
                    )
                    HomeSegmentationBinder.bindImage(
                        binding.ivIcon,
                        this.viewModel.selectedComponent?.iconUrl
                    )
                    binding.clVideoContainer.setVisibility(View.VISIBLE)
                    // Only the first child feeds the thumbnail and the video; the rest of the list
                    // is used only in the impression log.
                    val component: PageChildComponent = it[0]
                    if (!TextUtils.isEmpty(component.media)) {
                        ImageUtils.loadImgWithGlide(
                            binding.ivThumbnail.context,
                            component.media,
                            binding.ivThumbnail,
                            mapOf<String?, String?>(
                                Pair<String, String?>("component_id", component.id),
                                Pair<String, String?>("image_url", component.media)
                            )
                        )
                    }
                    // Without mediaVideo no listeners are set, so ivPlay keeps any click handler
                    // from an earlier binding.
                    if (!TextUtils.isEmpty(component.mediaVideo)) {
                        setupVideoPlayer(component.mediaVideo!!)
                    }

                    //log impression
                    logImpressionEvent(
                        this.viewModel.uid,
                        this.viewModel.extraParam,
                        true,
                        it
                    )
                } else {
                    // The same header reset and GONE container as in observeHiddenState.
                    HomeSegmentationBinder.bindTitle(binding.tvTitle, null)
                    HomeSegmentationBinder.bindViewAll(binding.tvViewAll, null, null)
                    HomeSegmentationBinder.bindImage(binding.ivIcon, null)
                    binding.clVideoContainer.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun observeHiddenState() {
        this.viewModel.loadingState
            .observe(
                this
            ) { hasError: Boolean? ->
                if (hasError!!) {
                    HomeSegmentationBinder.bindTitle(binding.tvTitle, null)
                    HomeSegmentationBinder.bindViewAll(binding.tvViewAll, null, null)
                    HomeSegmentationBinder.bindImage(binding.ivIcon, null)
                    binding.clVideoContainer.setVisibility(View.GONE)
                }
            }
    }

    private fun onViewAllClicked(link: String) {
        val parentId = this.viewModel.selectedComponent?.componentTemplate?.uid

        logSeeAllClick(parentId, this.viewModel.extraParam)
        DeepLinkNavigator.navigate(link)
    }

    /**
     * Called on each non-empty emission; every setter replaces the earlier listener or controller,
     * and any exception is sent to Crashlytics instead of being thrown.
     */
    private fun setupVideoPlayer(videoUrl: String) {
        try {
            val binding = this.binding
            // The lambdas capture the binding held at this moment, not the property, so they keep
            // that instance if the property is reassigned.
            binding.videoView.setOnPreparedListener { mediaPlayer -> onVideoPrepared(binding, mediaPlayer) }
            binding.videoView.setOnCompletionListener { mediaPlayer -> onVideoCompletion(binding, mediaPlayer) }
            val mediaController = MediaController(binding.videoView.context)
            mediaController.setAnchorView(binding.videoView)
            binding.videoView.setMediaController(mediaController)
            binding.ivPlay.setOnClickListener { view ->
                onPlayClicked(
                    binding,
                    videoUrl,
                    this,
                    view
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Binds itemView.rootView rather than the view argument; setClipToOutline makes the
     * container's children clip to its outline shape.
     */
    override fun setupItemView(view: View) {
        val binding = DataBindingUtil.bind(
            this.itemView.rootView
        ) as VideoComponentBinding?
        if (binding != null) {
            this.binding = binding
            this.binding.clVideoContainer.setClipToOutline(true)
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule())
            .inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // Removes every loadingState observer whose owner is this holder, including the one from
        // observeHiddenState if it is already registered.
        this.viewModel.loadingState
            .removeObservers(
                this
            )
    }

    /**
     * Registers both observers with this holder as owner, so they are delivered only while its
     * lifecycle is active.
     */
    override fun onViewHolderReady() {
        this.viewModel.observeComponents()
        observeComponentData()
        observeHiddenState()
    }

    /**
     * Shows ivThumbnail and ivPlay again, undoing the hides done when play was pressed.
     */
    override fun start() {
        super.start()
        binding.ivThumbnail.show()
        binding.ivPlay.show()
    }

    override fun stop() {
        super.stop()
        try {
            // The position is saved only while playing; a paused video keeps the earlier value,
            // and the initial -1 or 0 makes the next play start from the beginning.
            if (binding.videoView.isPlaying) {
                playbackPosition = binding.videoView.currentPosition
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Milliseconds from VideoView.currentPosition; onPlayClicked seeks to it only when it is above
     * 0.
     */
    private var playbackPosition = -1

    companion object {
        /**
         * Hides the spinner that onPlayClicked showed once the media is ready.
         */
        private fun onVideoPrepared(binding: VideoComponentBinding, mediaPlayer: MediaPlayer) {
            binding.progressBar.hide()
        }

        /**
         * Returns to the pre-play state: ivPlay, whose click starts playback, and the thumbnail ivThumbnail are
         * visible again.
         */
        private fun onVideoCompletion(binding: VideoComponentBinding, mediaPlayer: MediaPlayer) {
            binding.ivPlay.show()
            binding.ivThumbnail.show()
        }

        /**
         * Hides the clicked view, fades ivThumbnail out, then sets the path, seeks if needed and starts
         * playback.
         */
        private fun onPlayClicked(
            binding: VideoComponentBinding,
            videoUrl: String,
            holder: VideoComponentViewHolder,
            it: View
        ) {
            it.hide()

            // The fade takes 250 ms; ivThumbnail is hidden only in the end action.
            binding.ivThumbnail
                .animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction { fadeOutThumbnail(binding) }
                .start()

            binding.progressBar.show()
            binding.videoView.setVideoPath(videoUrl)

            // resume from the position saved in stop()
            if (holder.playbackPosition > 0) {
                binding.videoView.seekTo(holder.playbackPosition)
            }

            binding.videoView.start()
        }

        /**
         * Alpha is reset to 1 after hiding because start and onVideoCompletion only call show();
         * without this, ivThumbnail would come back invisible.
         */
        private fun fadeOutThumbnail(binding: VideoComponentBinding) {
            binding.ivThumbnail.hide()
            binding.ivThumbnail.alpha = 1f
        }
    }
}
