/*
 * Shows a menu of categories beside a content area, with a SelectionTracker over string keys
 * deciding what is shown. Categories arrive through the aggregator view model's live data. Each
 * emission fills the adapter and then either refreshes the child screens already shown or selects
 * the first category. onSelected sends "mall-store" keys to a mall landing screen and other keys
 * to one reused category screen, and removes every other child fragment. Address changes reload
 * the categories, and on the first visit a looping tutorial video is laid over the window.
 */
package app.categories

import aggregator2.AggregatorTouchResolver
import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import app.aggregator.AggregatorModule
import app.analytics2.AnalyticsEvents
import app.common.callbacks.ItemFilter
import app.common.callbacks.SelectionListener
import app.databinding.FragmentCategoriesRedesignBinding
import app.databinding.VideoLayoutBinding
import app.mall.landing.MallLandingFragment
import categories.CategoriesAdapter
import cms.viewmodel.AggregatorViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setHeight
import com.jalladex.carrefouruae.app.base.setWidth
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.jalladex.persistence.data.switchcountry.VideoTutorialURLs
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.runOnMainThread
import language.LanguageProvider
import selection.CategoriesAdapterFactory
import selection.CategorySelectionObserver
import selection.TrackerFactory
import session.AppSession
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class CategoriesFragment : BaseFragment3<FragmentCategoriesRedesignBinding>(), SelectionListener<String>, ItemFilter<String> {
    companion object {

        fun create():CategoriesFragment {
            return CategoriesFragment()
        }
    }

    @Inject
    lateinit var aggregatorViewModel: AggregatorViewModel

    @Inject
    lateinit var appUtils: BaseSharedPreferences

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Null until showVideoTutorial inflates the overlay. It stays set after closeVideo removes the
     * overlay from the window.
     */
    var videoBinding: VideoLayoutBinding? = null
        private set

    /**
     * Resolved from the application component on first access. Only the non-map branch of
     * observeAddressChanges uses it.
     */
    val appComponent by lazy {
        (CarrefourApplication.getInstance()).getAppComponent().provideAddressSelectionViewModel()
    }

    /**
     * Read from the feature config on first use. A null result makes showVideoTutorial return
     * before it inflates anything.
     */
    private val videoTutorialUrls by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(VideoTutorialURLs::class.java, "common.video_tutorials.config")
    }

    /**
     * Built with the fragment, so the icon mode is fixed by the toggle at construction time.
     */
    private val categoriesAdapter: CategoriesAdapter =
        CategoriesAdapter(FeatureToggleHelperImp.isFeatureSupported("categories_with_icons"))

    /**
     * Key of the last selected item, empty until the first selection. updateSelection checks it
     * after each data load.
     */
    private var selectedKey = ""

    /**
     * Built lazily because it needs resources and the bound menu view, so it must first be touched
     * only after the binding exists. String storage matches the String keys, and this fragment is
     * handed to TrackerFactory for the selection predicate.
     */
    private val tracker: SelectionTracker<String> by lazy {
        SelectionTracker.Builder(
            resources.getString(LanderiaR.string.categories_selection_id),
            binding.aggregatorMenu,
            CategoriesAdapterFactory(categoriesAdapter),
            AggregatorTouchResolver(binding.aggregatorMenu),
            StorageStrategy.createStringStorage()
        )
            .withSelectionPredicate(
                TrackerFactory(this)
            )
            .build()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_categories_redesign
    }

    override fun initDagger() {
        AppSession.getInstance().getAppComponent()
            .inject(this)
    }

    override fun initiView() {
        binding.aggregatorMenu.adapter = categoriesAdapter
        // With no item animator, rebinds caused by selection changes happen without change
        // animations.
        binding.aggregatorMenu.itemAnimator = null
        tracker.addObserver(
            CategorySelectionObserver(this)
        )
        categoriesAdapter.addSelectorDelegates(
            tracker
        )

        // The flag is set right after the overlay is added, not when the video finishes, so the
        // tutorial appears at most once even if the user leaves early.
        if (!AppSession.getInstance().baseSharedPreferences.isCategoriesCoachMarkShown) {
            showVideoTutorial()
            AppSession.getInstance().baseSharedPreferences.isCategoriesCoachMarkShown = true
        }
    }

    override fun initUi() {
        // The uid and saveCategories calls come before the observer is registered and before
        // loadCategories starts a load.
        aggregatorViewModel.setUid("aggregator")
        aggregatorViewModel.saveCategories()

        aggregatorViewModel.getCategoriesLiveData().observe(
            viewLifecycleOwner,
            { aggregatorEntity: AggregatorEntity? ->
                if (aggregatorEntity != null && aggregatorEntity.aggregatorList != null && !aggregatorEntity.aggregatorList.isNullOrEmpty()) {
                    // Null or empty emissions are ignored, so the previous categories and
                    // selection stay in place.
                    categoriesAdapter.setCategories(aggregatorEntity.aggregatorList.orEmpty())
                    // Runs after the adapter has the new items, so the tracker and
                    // findCategoryById see the current keys.
                    updateSelection(aggregatorEntity.aggregatorList)
                }
            }
        )
        aggregatorViewModel.loadCategories()

        observeAddressChanges()
    }


    /**
     * Deselection events do nothing. The prefix checks ignore case: "MALL-STORE-x" takes the mall
     * branch, and "just-for-you-x" takes the category branch without a position.
     */
    override fun onSelected(id: String, selected: Boolean) {
        val isJFY = id.startsWith("just-for-you", true)
        if (selected)  {
            selectedKey = id
            when {
                id.startsWith("mall-store", true) -> showFragmentByKey(id)

                // categories
                else -> {
                    // Stays null for just-for-you keys, while the name is still looked up for
                    // them.
                    var categoryPosition: String? = null
                    if (!isJFY) {
                        findCategoryById(id)?.let { it ->
                            categoryPosition = it.position
                        }
                    }
                    val categoryName = findCategoryById(id)?.name


                    showCategoryContent(id, categoryPosition, categoryName)
                    trackCategoryClick(id, categoryName)
                }
            }
        }
    }

    private fun showCategoryContent(id: String?, position: String?, categoryName: String?) {
        // One category fragment is reused under a fixed tag. If it is already added, it receives
        // the new category in place, the other children are removed, and it is shown. Otherwise a
        // new one is launched. A null id skips applyCategory.
        val fragment = childFragmentManager.findFragmentByTag("category_fragment")

        if (fragment != null && fragment.isAdded) {
            id?.run {
                (fragment as? CategoryFragment)?.applyCategory(this, position, categoryName)
            }
            removeChildFragments(fragment)
            childFragmentManager.beginTransaction().show(fragment).commit()
        } else {
            showCategoryFragment(id, position)
        }
    }

    private fun showCategoryFragment(id: String?, position: String?) {
        CategoryFragment.launch(
            childFragmentManager,
            R.id.categories_host,
            id,
            "category_fragment",
            position
        )
    }

    private fun showFragmentByKey(id: String) {
        // Mall screens are tagged by their own key, so each mall key is reused only if its own
        // fragment is still added.
        val fragment = childFragmentManager.findFragmentByTag(id)
        if (fragment != null && fragment.isAdded) {
            removeChildFragments(fragment)
            childFragmentManager.beginTransaction().show(fragment).commit()
        } else {
            showFragmentWithoutBanner(id)
        }
    }

    private fun showFragmentWithoutBanner(id: String) {
        val bundle = Bundle()
        // These flags ask the mall landing screen to hide its top banner and title inside this
        // host.
        bundle.putBoolean("HIDE_TOP_BANNER", true)
        bundle.putBoolean("HIDE_TITLE", true)
        MallLandingFragment.open(childFragmentManager, R.id.categories_host, id, bundle)
    }

    private fun removeChildFragments(shown: Fragment) {
        // Every child except the shown one is removed, each in its own committed transaction.
        childFragmentManager.fragments.filter { it != shown }.forEach {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    fun trackCategoryClick(categoryId: String, categoryName: String?) {
        // For example, id "fresh" gives the label "L1_category-fresh". The name may be null when
        // the id is not in the adapter.
        val label = "L1_category-$categoryId"
        AnalyticsEvents.trackCategoryEvent(
            label,
            categoryName,
            "",
            ""
        )
    }

    private fun findCategoryById(id: String): CmsCategories? {
        // Linear scan of the adapter items. The first item whose id matches wins, and an empty
        // list or no match returns null.
        for (i in 0 until categoriesAdapter.getItems().orEmpty().size) {
            if (((categoriesAdapter.getItems().orEmpty()[i]) as CmsCategories?)?.id == id) {
                return (categoriesAdapter.getItems().orEmpty()[i]) as CmsCategories
            }
        }
        return null
    }


    private fun observeAddressChanges() {
        // With map-based addresses, the Rx subject is subscribed on the main scheduler and the
        // subscription is kept in disposables. Otherwise the live data is tied to the view
        // lifecycle. In both cases a true value reloads categories and calls the host activity,
        // which is cast to BaseActivity.
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {

            disposables.add(
                AddressController.addressHasChangedPublishSubject
            .observeOn(schedulerProvider.mainThread())
            .subscribe { isChanged: Boolean ->
                if (isChanged) {
                    aggregatorViewModel.loadCategories()
                    (activity as BaseActivity).onAddressChanged()
                }
            })
        } else {
            appComponent.getSelectedAddressLiveData().observe(
                viewLifecycleOwner
            ) { isAddressChange: Boolean ->
                if (isAddressChange) {
                    aggregatorViewModel.loadCategories()
                    (activity as BaseActivity).onAddressChanged()
                }
            }
        }
    }

    // Only keys other than the current selection can be selected
    override fun matches(item: String): Boolean {
        return item != selectedKey
    }

    private fun updateSelection(list: List<CmsCategories?>?) {
        // After a reload, a key that is still selected only refreshes the children. On first load
        // selectedKey is "", which is not selected, so the first item's id is selected. If the
        // list is empty or its first item is null, nothing is selected.
        if (tracker.isSelected(selectedKey)) {
            refreshChildFragments()
        } else {
            val preSelected = if (list.isNullOrEmpty())
                null
            else
                list[0]?.id
            
            preSelected?.run {
                tracker.select(this)
            }
        }
    }

    private fun refreshChildFragments() {
        // CategoryFragment is reset with null arguments and MallLandingFragment reloads. Any other
        // child type is left alone.
        childFragmentManager.fragments.forEach {
            when (it) {
                is CategoryFragment -> it.applyCategory(null, null)
                is MallLandingFragment -> it.reload()
            }
        }
    }

    private fun showVideoTutorial() {

        videoTutorialUrls ?: return

        // The overlay is inflated straight into the activity's decor view, so it covers the whole
        // window rather than this fragment's layout.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView: ViewGroup? =
            activity?.window?.decorView as ViewGroup
       videoBinding = VideoLayoutBinding.inflate(inflater, rootView, true)

        // Sizes come from the system display. A 2000 px tall screen gives a height of 1400 and a
        // width of 833 (1400 / 1.68 = 833.3, truncated).
        val displayMetrics = Resources.getSystem().displayMetrics
        val height = displayMetrics.heightPixels * 0.70
        val width = (height / 1.68).toInt()

        videoBinding?.videoView?.setHeight(height.toInt())
        videoBinding?.videoView?.setWidth(width)
        val locale = AppSession.getInstance().baseSharedPreferences.language
        // The Arabic URL is used when the stored language equals the Arabic code. Every other
        // language gets the English URL.
        val isArabic = locale == LanguageProvider.getArabicCode()
        val videoUrl = if (isArabic) {
            videoTutorialUrls?.navigationCoachMarkAr
        } else {
            videoTutorialUrls?.navigationCoachMarkEn
        }
        // A missing URL is parsed from an empty string. The resulting empty path hides the coach
        // mark instead of setting a video URI.
        val videoUri = Uri.parse(videoUrl ?: "")

        // Once prepared, the video loops and starts. Its duration in milliseconds then sets when
        // the coach mark is hidden.
        videoBinding?.videoView?.setOnPreparedListener(fun(mediaPlayer: MediaPlayer) {
            mediaPlayer.isLooping = true
            videoBinding?.videoView?.start()
            scheduleCoachMark(mediaPlayer.duration)
        })
        if (videoUri.path.isNullOrEmpty()) {
            videoBinding?.coachMarkView?.visibility = View.GONE
        } else {
            videoBinding?.videoView?.setVideoURI(videoUri)
        }
        videoBinding?.coachMarkView?.setOnClickListener(null)
        videoBinding?.closeButton?.setOnClickListener { closeVideo() }
        videoBinding?.skipButton?.setOnClickListener { closeVideo() }

    }

    private fun closeVideo() {
        // Only the overlay root is removed. videoBinding keeps its reference.
        val vg: ViewGroup? = activity?.window?.decorView as? ViewGroup
        vg?.removeView(videoBinding?.root)
    }

    // Hides the coach mark after the video has looped three times
    private fun scheduleCoachMark(time: Int) {
        // The timer is non-daemon and runs its task once on the timer thread. The view change is
        // posted to the main thread, then the timer is cancelled. For example, a 4000 ms video
        // hides the coach mark after 12000 ms.
        val timer = Timer(resources.getString(R.string.coach_mark_timer), false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnMainThread {
                    videoBinding?.coachMarkView?.visibility = View.GONE
                }
                timer.cancel()
            }
        }, (time * 3).toLong())
    }
}
