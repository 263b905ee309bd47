/*
 * Builds a help-center article screen by adding one inflated view per article component to the
 * layout's parent view. initiView injects the factory, counts the layout's own children, observes
 * the activity-scoped view model's article and requests it by the id from the arguments. Each
 * emission removes the views added last time, adds component views sorted by position and then a
 * feedback block whose like and dislike taps post counts and swap icons. HTML text goes through
 * setTextWithLinks so links open AirtleDetailRedirectActivity. A video component starts a YouTube
 * player whose listener cues the id parsed from the URL.
 */
package com.jalladex.carrefouruae.feature.customercare.fragment

import app.helpcenter.StepAdapter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.data.model.helpcenter.ArticleFeedback
import com.jalladex.carrefouruae.data.model.helpcenter.Component
import com.jalladex.carrefouruae.data.model.helpcenter.Step
import com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.StringUtils2
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener
import com.google.android.youtube.player.YouTubePlayer.PlayerStyle
import com.google.android.youtube.player.YouTubePlayer.Provider
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import databinding.ArticleFeedbackBinding
import databinding.ArticleFullImageBinding
import databinding.ArticleStepsBinding
import databinding.ArticleVideoBinding
import app.databinding.BaseDualTextBinding
import databinding.ProductThumbnailBinding
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import javax.inject.Inject
import logging.Logger

class ArticleDetailFragment : DisposableBindingFragment<ProductThumbnailBinding>() {

    /**
     * Set in initiView and used for the progress and error views; the unchecked cast there throws
     * if the host is not a BaseActivity.
     */
    private var baseActivity: BaseActivity? = null
    /**
     * The -1 is replaced in initiView by the argument value, or by null when there are no
     * arguments; fetching and every tracking call skip a null id.
     */
    private var articleId: Int? = -1
    /**
     * Index where article content starts: children below it come from the layout and are kept on
     * every refresh.
     */
    private var layoutChildCount = 0

    @Inject
    lateinit var factory: HelpCenterViewModelFactory

    /**
     * Created on first use with the activity as owner, so the article data is shared across
     * fragments of that activity; the factory must already be injected by then.
     */
    private val viewModel: HelpCenterViewModel2 by lazy {
        ViewModelProvider(activity ?: throw Exception("Invalid Activity"), factory).get(HelpCenterViewModel2::class.java)
    }

    private var playerFragment: YouTubePlayerSupportFragmentX? = null
    private var youTubePlayer: YouTubePlayer? = null

    override fun getLayout() = R.layout.fragment_article_detail

    /**
     * Injection must run first because the factory is lateinit and the lazy view model reads it.
     */
    override fun initiView() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        binding.lifecycleOwner = this
        baseActivity = activity as BaseActivity
        // Counted before any article view is added, so it holds only the layout's own children.
        layoutChildCount = binding.parentView.childCount
        observeArticle()
        // Bundle.getInt gives 0 when the key is missing.
        articleId = arguments?.getInt("article_id")
        fetchArticle()
    }

    private fun initializePlayer(videoUrl: String) {
        // Does nothing while playerFragment is null, so addVideoView must find the player fragment
        // first.
        playerFragment?.initialize(AppConstants.GoogleMapsKeyHolder.apiKey, VideoInitializedListener(videoUrl, this))
    }

    /**
     * The two observers each set one icon as selected, so the last emission from either source
     * decides which icon shows.
     */
    private fun observeFeedbackCounts(feedbackBinding: ArticleFeedbackBinding) {
        viewModel.getFeedbackCount().observe(this, Observer { response ->
            response?.let {
                context?.let {
                    feedbackBinding.imgLike.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_like_selected))
                    feedbackBinding.imgDislike.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_dislike))
                }
            }
        })
        viewModel.getRatingCount().observe(this, Observer { response ->
            response?.let {
                context?.let {
                    feedbackBinding.imgLike.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_like))
                    feedbackBinding.imgDislike.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_dislike_selected))
                }
            }
        })
    }

    private fun observeArticle() {
        viewModel.getArticle().observe(this, Observer { wrapper ->
            var isFeedbackAdded = false
            wrapper?.run {
                // Removes only views added by an earlier emission: with 2 layout children and 7
                // present, it removes 5 starting at index 2.
                binding.parentView.removeViews(layoutChildCount, binding.parentView.childCount - layoutChildCount)
                data?.sectionTitle?.let { title -> activity?.setTitle(title) }
                binding.txtTitle.text = data?.title
                // Counts a view on every emission that has a wrapper, including refreshes.
                articleId?.run {
                    viewModel.trackCount("viewcount", this)
                }
                // Sorted by ascending position, with null positions first under compareValues;
                // unknown type names add nothing, and image-and-text reuses the full-width image
                // layout.
                data?.components?.sortedWith(PositionComparator<Component>())?.forEach { component ->
                    when (component.typeName) {
                        "help-center.full-width-video" -> if (!component.video.isNullOrEmpty()) addVideoView(component)
                        "help-center.full-width-image" -> if (!component.image.isNullOrEmpty()) addFullWidthImage(component)
                        "help-center.title-and-text" -> addTitleWithText(component)
                        "help-center.image-and-text" -> if (!component.image.isNullOrEmpty()) addFullWidthImage(component)
                        "help-center.help-center-step-section-component" -> {
                            component.steps?.let {
                                addStepSection(it, component.belowText, component.text)
                            }
                        }
                    }
                }
                // Added after all components, so feedback always ends the article.
                data?.articleFeedback?.let {
                    addFeedbackView(it)
                    isFeedbackAdded = true
                }
            }
            // A null wrapper or an article without feedback shows the error view; its retry hides
            // the error, shows progress and fetches again.
            if (isFeedbackAdded.not()) baseActivity?.showErrorView("help_center_article", getString(com.cysanex.base.R.string.generic_error_message_text)) {
                baseActivity?.hideErrorView()
                baseActivity?.showProgress()
                fetchArticle()
            }
            // Runs on every emission, error or not, and so ends the progress shown by
            // fetchArticle.
            baseActivity?.hideProgress()
        })
    }

    private fun addFeedbackView(feedback: ArticleFeedback) {
        context?.apply {
            // Inflated with no parent; the root is attached by addView below.
            val feedbackBinding = DataBindingUtil.inflate<ArticleFeedbackBinding>(LayoutInflater.from(this), R.layout.layout_article_feedback, null, false)
            observeFeedbackCounts(feedbackBinding)
            setTextWithLinks(feedbackBinding.tvFeedbackTitle, feedback.title)
            binding.parentView.addView(feedbackBinding.root)
            feedbackBinding.imgLike.setOnClickListener {
                // Like posts "likecount" and dislike posts "dislikecount"; the icons change only
                // when the observed counts emit.
                articleId?.let { viewModel.loadFeedbackCount("likecount", it) }
            }
            feedbackBinding.imgDislike.setOnClickListener {
                articleId?.let { viewModel.loadRatingCount("dislikecount", it) }
            }
        }
    }

    private fun addFullWidthImage(component: Component) {
        context?.run {
            val fullImageBinding = DataBindingUtil.inflate<ArticleFullImageBinding>(LayoutInflater.from(this), R.layout.layout_article_detail_full_image, null, false)
            // The image and below-text go through binding variables, while the top text is set
            // directly on the view.
            fullImageBinding.bottomText = component.belowText
            fullImageBinding.topText.text = component.text
            fullImageBinding.image = component.image
            binding.parentView.addView(fullImageBinding.root)
        }
    }

    private fun addVideoView(component: Component) {
        try {
            context?.run {
                val videoBinding = DataBindingUtil.inflate<ArticleVideoBinding>(LayoutInflater.from(this), R.layout.layout_article_details_video_view, null, false)
                setTextWithLinks(videoBinding.tvDescription, component.belowText)
                binding.parentView.addView(videoBinding.root)
                // Looked up in the parent fragment manager by id after the video layout is
                // attached.
                playerFragment = parentFragmentManager.findFragmentById(R.id.player_fragment) as YouTubePlayerSupportFragmentX
                // The caller added this view only for a non-empty video, so the value is present
                // here.
                initializePlayer(component.video!!)
            }
        } catch (ex: InflateException) {
            Logger.d(ex)
        }
    }

    private fun addStepSection(steps: List<Step>, belowText: String?, text: String?) {
        context?.run {
            val stepsBinding = DataBindingUtil.inflate<ArticleStepsBinding>(LayoutInflater.from(this), R.layout.layout_article_details_steps, null, false)
            // Each step section gets its own adapter and a vertical list.
            val stepAdapter = StepAdapter()
            stepsBinding.recyclerView.let {
                it.adapter = stepAdapter
                it.layoutManager = LinearLayoutManager(this)
            }
            setTextWithLinks(stepsBinding.tvStepHeader, text)
            setTextWithLinks(stepsBinding.tvBelowText, belowText)
            binding.parentView.addView(stepsBinding.root)
            // The list is submitted after the section is attached; rows appear when the adapter
            // processes it.
            stepAdapter.submitList(steps)
        }
    }

    private fun addTitleWithText(component: Component) {
        context?.apply {
            val titleBinding = DataBindingUtil.inflate<BaseDualTextBinding>(LayoutInflater.from(this), R.layout.layout_article_detail_title_with_text, null, false)
            titleBinding.title = component.title
            titleBinding.subtitle = component.text
            binding.parentView.addView(titleBinding.root)
        }
    }

    private fun fetchArticle() {
        // With a null id nothing is requested and no progress is shown.
        articleId?.let {
            baseActivity?.showProgress()
            viewModel.loadArticle(it)
        }

    }

    // Shows the HTML text and swaps its URL spans for LinkSpan, so links open in the in-app redirect screen.
    fun setTextWithLinks(view: TextView, text: String?) {
        text?.run {
            val cs = StringUtils2.fromHtml(text)
            val ss: SpannableString = SpannableString(cs)
            // Spans are collected before any change, so the LinkSpans added in the loop are not
            // visited again.
            val spans = ss.getSpans(0, ss.length, URLSpan::class.java)
            spans.forEach {
                val start: Int = ss.getSpanStart(it)
                val end: Int = ss.getSpanEnd(it)
                val urlVal: String = it.url
                val myURLSpan = LinkSpan(urlVal)
                // The replacement covers the same range as the original span, which is then
                // removed so only LinkSpan handles the click.
                ss.setSpan(myURLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.removeSpan(it)
            }
            // A null text leaves the view's current text unchanged.
            view.setText(ss)
            view.setLinksClickable(true)
            view.setAutoLinkMask(Linkify.WEB_URLS)
        }
    }

    fun setYouTubePlayer(player: YouTubePlayer?) {
        // Called by VideoInitializedListener after the player is configured.
        youTubePlayer = player
    }

    class LinkSpan(url: String) : URLSpan(url) {
        override fun onClick(view: View) {
            view.context?.run {
                // The URL is passed as both launch arguments.
                AirtleDetailRedirectActivity.launch(this, url, url)
            }
        }
    }

    class VideoInitializedListener(private val videoUrl: String, private val fragment: ArticleDetailFragment) : OnInitializedListener {
        /**
         * A failed initialization is ignored, so no video plays and no player is stored.
         */
        override fun onInitializationFailure(provider: Provider?, result: YouTubeInitializationResult?) {
        }

        override fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
            // The video id is the value of the "v=" parameter, up to the next '&'.
            val s = videoUrl.split("v=")
            player?.run {
                if (s.size > 1) {
                    val abc = s[1]
                    val i = abc.indexOf('&')
                    cueVideo(if (i == -1) abc else abc.substring(0, i))
                    setPlayerStyle(PlayerStyle.DEFAULT)
                    setManageAudioFocus(true)
                    setShowFullscreenButton(true)
                    fragment.setYouTubePlayer(player)
                }
            }
        }
    }

    class PositionComparator<T> : Comparator<Component> {
        override fun compare(first: Component, second: Component): Int {
            // Orders by position only; equal positions keep their list order because sortedWith is
            // stable.
            return compareValues(first.position, second.position)
        }
    }

    companion object {
        /** The help-center article [articleId] (a number) of section [sectionId]. */
        fun newInstance(articleId: String, sectionId: String): ArticleDetailFragment =
            ArticleDetailFragment().apply {
                // A non-numeric article id is stored as 0, not -1; section_id is stored but not
                // read in this class.
                arguments = android.os.Bundle().apply {
                    putInt("article_id", articleId.toIntOrNull() ?: 0)
                    putString("section_id", sectionId)
                }
            }
    }
}
