/*
 * Loads the leaflet page structure from the view model and shows the leaflet in a fragment, with
 * download, product list and share actions in the toolbar. onCreate injects dependencies, starts
 * observing leafletLiveData and only then asks for the data, so the response always finds an
 * observer. The observer parses the label and leaflet JSON into the lateinit fields, and the click
 * handlers check that those fields are set before they act. On first data a coach mark overlay is
 * inflated into the window's decor view; it is tagged with coachMarkId so its buttons can find and
 * remove it.
 */
package com.jalladex.carrefouruae.feature.digitalleaflet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import coachmark.ui.CoachMarkView2
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.digitalleaflet.Leaflet
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletLabel
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.PermissionViewModel
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import app.databinding.CoachMarkBinding
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import javax.inject.Inject
import leaflet.LeafletEventLabel
import app.leaflet.interactor.DigitalLeafletViewModel
import localization.getLocalizedString
import logging.Logger
import app.readwrite.uriForWriteStorage
import display.DisplayUtils
import navigation.FragmentNavigator

/**
 * Shows the current digital leaflet with its download, product list and share actions.
 */
@Instrumented
class DigitalLeafletActivity : BaseSearchActivity() {
    /**
     * Injected at the start of onCreate; it must be set before setupObservers and
     * loadLeafletStructure use it.
     */
    @Inject
    lateinit var mLeafletViewModel: DigitalLeafletViewModel

    @Inject
    lateinit var viewModelFactory: PermissionViewModel

    /**
     * Set only by the leaflet observer after the JSON parses; the click handlers check
     * isInitialized before using it.
     */
    lateinit var leaflet: Leaflet
    lateinit var label: LeafletLabel
    /**
     * Holds the category component's first successor id, or an empty string when there is no
     * category component or its successor list is null.
     */
    lateinit var categoryId: String
    /**
     * Bound only in showCoachMark, and read here only from that overlay's own click listener, so
     * it is always bound when read.
     */
    lateinit var coachMarkView: CoachMarkBinding
    /**
     * Serves both as the coach mark id given to the builder and as the tag on the overlay root
     * that removeDecorViewByTag looks for.
     */
    private val coachMarkId = "DigitalLeaflet"

    override fun getMenuResId(): Int = 0

    /**
     * Runs on the coach mark's secondary click: it hides the detail and description blocks and
     * shows the list/grid hint and the Got It button.
     */
    private fun setCoachMarkViewsVisibility() {
        coachMarkView.llDetails.setGone()
        coachMarkView.llDescription.setGone()
        coachMarkView.llListGrid.setVisible()
        coachMarkView.tvSelection.setVisible()
        coachMarkView.btnGotIt.setVisible()
    }

    override fun setupSearchLayout() {
        setSearchStateSimple(logo = false, searchBar = false, iconified = false)
    }

    override fun setupToolbar(toolbarView: Toolbar?, tvTitle: TextView?) {
        setSupportActionBar(toolbarView)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true) // show back button
            setDisplayShowHomeEnabled(true)
        }
        // The title stays empty until a parsed label sets both the title and the toolbar text in
        // the observer.
        onTitleUpdated("")
        toolbarView?.title = ""
    }

    override fun isSearchEnabled(): Boolean = false

    override fun logScreenOpenEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before any use of mLeafletViewModel or preferences in the steps
        // below.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        setContentView(R.layout.activity_digital_leaflet)
        setupObservers()
        loadLeafletStructure()
        // Lookups come after setContentView, because the ids only exist in the inflated layout.
        findViewById<AppCompatImageView>(R.id.download)!!
            .setOnClickListener { onDownloadClicked(it) }
        findViewById<AppCompatImageView>(R.id.plpview)!!
            .setOnClickListener { onPlpViewClicked(it) }
        findViewById<AppCompatImageView>(R.id.share)!!
            .setOnClickListener { onShareClicked(it) }
    }

    /**
     * Hides the soft keyboard of the focused view, if there is one, before going back; returning
     * true marks the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        currentFocus?.let {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressed()
        return true
    }

    fun setupObservers() {
        observeLeafletResponse()
    }

    /**
     * Called once from onCreate and again from both retry handlers, so each retry asks for the
     * same store, language, area and location again.
     */
    fun loadLeafletStructure() {
        mLeafletViewModel.loadLeaflets(
            preferences.tryToGetStoreID(),
            preferences.currentLanguage,
            "mafLeafletStructurePage",
            "FULL",
            preferences.userArea,
            preferences.latitude,
            preferences.longitude,
        )
    }

    fun observeLeafletResponse() {
        // Observed with the activity as lifecycle owner, so updates stop with the activity; a null
        // wrapper is ignored and shows no error view.
        mLeafletViewModel.leafletLiveData.observe(this) { response: DataWrapper<*>? ->
            response?.let {
                val isHandled =
                    when (val data = response.data as LeafletResponse?) {
                        // A response with no data counts as unhandled and shows the error view,
                        // whose retry calls onRetryLeafletClicked.
                        null -> false

                        else -> {
                            // The coach mark is shown at most once while
                            // preferences.isCoachMarkShown stays true, and a later response does not
                            // show it again.
                            if (preferences.isCoachMarkShown.not()) {
                                showCoachMark(coachMarkId)
                                preferences.isCoachMarkShown = true
                            }
                            // Takes the first component of each type; any later components of the
                            // same type are ignored.
                            val labelComponent =
                                data.componentList.firstOrNull { component ->
                                    component.mobileComponentType == LeafletEventLabel.LABEL_LEAFLET.value
                                }
                            val leafletComponent =
                                data.componentList.firstOrNull { component ->
                                    component.mobileComponentType == LeafletEventLabel.LEAFLET.value
                                }
                            val categoryComponent =
                                data.componentList.firstOrNull { component ->
                                    component.mobileComponentType == LeafletEventLabel.CATEGORY_LEAFLET.value
                                }
                            // If the label or leaflet component is missing, nothing is drawn, yet
                            // the branch still yields true, so no error view is shown.
                            if (labelComponent != null && leafletComponent != null) {
                                try {
                                    // The component subtitle carries the JSON for the object;
                                    // malformed JSON throws and goes to the catch below.
                                    label = Gson().fromJson(labelComponent.subtitle, LeafletLabel::class.java)
                                    leaflet = Gson().fromJson(leafletComponent.subtitle, Leaflet::class.java)
                                    categoryId = categoryComponent?.successorId?.get(0) ?: ""
                                    onTitleUpdated(label.label)
                                    toolbar.title = label.label
                                    findViewById<TextView>(R.id.tv_validity)!!.text = label.validity
                                    // The login state goes to the fragment as a string, in the
                                    // same form the view model calls below use.
                                    val fragment =
                                        DigitalLeafletFragment.LeafletFragmentFactory.newInstance(
                                            leaflet,
                                            label,
                                            preferences.isUserLoggedIn.toString(),
                                        )
                                    // Replacing the fragment in the container means a later
                                    // response takes the place of the leaflet already shown.
                                    FragmentNavigator.replaceFragment(supportFragmentManager, fragment, R.id.container)
                                } catch (e: Exception) {
                                    Logger.error("Exception Digital Leaflet - $e")
                                    // A parse or display failure shows the error view with
                                    // onErrorRetryClicked, which reloads the structure the same
                                    // way.
                                    showErrorView("digital_leaflet", getString(com.cysanex.base.R.string.generic_error_message_text), ::onErrorRetryClicked)
                                }
                            }
                            true
                        }
                    }
                if (isHandled.not()) {
                    showErrorView("digital_leaflet", getString(com.cysanex.base.R.string.generic_error_message_text), ::onRetryLeafletClicked)
                }
            }
        }
    }

    fun showCoachMark(coachMarkId: String) {
        // With attachToParent true the overlay is added straight to the decor view, so it sits
        // above the whole activity layout.
        coachMarkView =
            CoachMarkBinding
                .inflate(
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    window.decorView as ViewGroup,
                    true,
                ).also {
                    // The tag is how removeDecorViewByTag later finds this overlay among the decor
                    // view's children.
                    it.root.tag = coachMarkId
                }
        val coach: CoachMarkView2 =
            CoachMarkView2.Builder(this@DigitalLeafletActivity)
                .setTertiaryView(coachMarkView.tertiaryView)
                .setCoachMarkId(coachMarkId)
                .setPrimaryView(coachMarkView.btnGotIt)
                .setSecondaryView(coachMarkView.secondaryView)
                .setListener(
                    object : CoachMarkView2.ClickListener {
                        // Both the primary (Got It) click and the tertiary click close the
                        // overlay; the secondary click only switches which hints are shown.
                        override fun onPrimaryClick(view: View) {
                            removeDecorViewByTag(coachMarkId)
                        }

                        override fun onSecondaryClick(view: View) {
                            setCoachMarkViewsVisibility()
                        }

                        override fun onTertiaryClick(view: View) {
                            removeDecorViewByTag(coachMarkId)
                        }
                    },
                )
                .build()

        coachMarkView.tvTapAndTry.text = StringUtils2.toStyledText(getString(R.string.digital_leaflet_tap_and_try_it_now))
        (coachMarkView.root as ViewGroup).addView(coach)
    }

    /**
     * Walks the decor view's direct children and removes the one whose tag equals the given
     * string, matching the root tagged in showCoachMark.
     */
    private fun removeDecorViewByTag(tag: String) {
        for (i in 0 until (window.decorView as ViewGroup).childCount) {
            val v = (window.decorView as ViewGroup).getChildAt(i)
            if (v != null && v.tag != null && v.tag == tag) {
                (window.decorView as ViewGroup).removeViewAt(i)
            }
        }
    }

    private fun onRetryLeafletClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        loadLeafletStructure()
    }

    private fun onErrorRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        loadLeafletStructure()
    }

    /**
     * Asks for a writable document location first; the download runs only when that request
     * reports Success and the leaflet has already been parsed.
     */
    private fun onDownloadClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        uriForWriteStorage(
            FileLocation.DefaultLocation,
            FileRequest.Document(),
        ) {
            if (it is FileStatus.Success) {
                if (::label.isInitialized && ::leaflet.isInitialized) {
                    try {
                        // A null label text or pdfUrl returns from the callback without
                        // downloading; the destination uri comes from the storage result.
                        mLeafletViewModel.downloadLeaflet(
                            this,
                            label.label ?: return@uriForWriteStorage,
                            leaflet.pdfUrl ?: return@uriForWriteStorage,
                            preferences.isUserLoggedIn.toString(),
                            preferences.currentLanguage,
                            it.uri,
                        )
                    } catch (e: IllegalArgumentException) {
                        // Only IllegalArgumentException from the download call is turned into the
                        // unable-to-proceed message.
                        DisplayUtils.showMessage(this, getLocalizedString(this, R.string.unable_to_proceed))
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the observer has parsed the label and leaflet; it then passes the stored
     * categoryId, which may be empty.
     */
    private fun onPlpViewClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (::label.isInitialized && ::leaflet.isInitialized) {
            mLeafletViewModel.openCategoryProducts(
                categoryId,
                this,
                leaflet,
                label,
                preferences.isUserLoggedIn.toString(),
                preferences.currentLanguage,
            )
        }
    }

    /**
     * Shares only when the leaflet has a pdfUrl; without one the tap has no effect.
     */
    private fun onShareClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (::label.isInitialized && ::leaflet.isInitialized) {
            leaflet.pdfUrl?.let {
                mLeafletViewModel.openLeafletUrl(
                    it,
                    this,
                    preferences.isUserLoggedIn.toString(),
                    preferences.currentLanguage,
                )
            }
        }
    }
}
