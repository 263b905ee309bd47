/*
 * Shows a discover screen built from a server-described list of components in a RecyclerView.
 * setupViews wires the toolbar and adapter, shows progress, subscribes to the view model's result
 * and error LiveData with the view lifecycle, and then calls fetchData. Either emission hides
 * progress; a result fills the header texts and the adapter through renderDiscover, while an error
 * only shows a generic toast. The view model is field-injected in initDagger, and that must have
 * happened before setupViews reads it.
 */
package com.jalladex.carrefouruae.fendemex.ui.discover

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.model.error.ErrorEntity
import app.velvevia.discovery.ComponentAdapter
import app.velvevia.discovery.ComponentCallback
import databinding.ScngDiscoverBinding
import app.fendemex.di.ScngUiInjector
import discover2.DiscoverResponse
import app.teltatix.TeltaTixViewModel
import javax.inject.Inject
import fendemex.base.BaseScanFragment

class TeltaTixFragment : BaseScanFragment<ScngDiscoverBinding>() {

    /**
     * Assigned only in setupViews, so calling renderDiscover before setupViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discoverAdapter: ComponentAdapter

    @Inject
    lateinit var teltaTixViewModel: TeltaTixViewModel
    /**
     * Passed to the adapter so that createFragment hands back this fragment instance.
     */
    private val fragmentProvider = FragmentProvider()

    override val layout: Int = R.layout.fragment_scng_discover

    override fun setupViews() {
        getBinding()?.toolbar?.title = getStringResource(com.jalladex.carrefouruae.fendemex.R.string.title_discover)
        trackScreenView("scan_and_go_discover")
        getBinding()?.toolbar?.backButton?.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        discoverAdapter = ComponentAdapter(fragmentProvider)
        getBinding()?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        getBinding()?.recyclerView?.adapter = discoverAdapter
        // Progress is shown before the observers are registered and fetchData is called, so it
        // stays visible until the first result or error arrives.
        showProgress()

        teltaTixViewModel.resultData.observe(
            viewLifecycleOwner
        ) { response: DiscoverResponse ->
            hideProgress()
            renderDiscover(response)
        }
        teltaTixViewModel.errorData.observe(
            viewLifecycleOwner
        ) { errorEntity: ErrorEntity ->
            hideProgress()
            showToast(getStringResource(com.jalladex.carrefour.instore.style.R.string.in_store_something_went_wrong_please_try_again))
        }
        teltaTixViewModel.fetchData()
    }

    fun renderDiscover(teltaTixResponse: DiscoverResponse) {
        getBinding()?.title?.text = teltaTixResponse.topTitle
        getBinding()?.subtitle?.text = teltaTixResponse.topSubTitle
        getBinding()?.description?.text = teltaTixResponse.topDesc
        // A null componentList becomes an empty list, so the adapter always receives a non-null
        // list.
        discoverAdapter.setComponents(teltaTixResponse.componentList.orEmpty())
    }

    /**
     * If getComponent returns null, injection is skipped without notice, and any later access to
     * teltaTixViewModel throws.
     */
    override fun initDagger() {
        val component = this.component
        if (component != null) {
            (component as ScngUiInjector).injectDiscover(this)
        }
    }

    /**
     * Implements ComponentCallback by returning the enclosing fragment, not a new one.
     */
    inner class FragmentProvider : ComponentCallback {

        override fun createFragment(): Fragment {
            return this@TeltaTixFragment
        }
    }
}
