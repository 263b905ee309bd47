/*
 * Shows the discover screen in Compose: a toolbar with a back arrow, then either a loading
 * placeholder or the component list. The view model's resources LiveData updates two Compose state
 * holders, and each change redraws the column. Loading turns the placeholder on. Error and Success
 * turn it off, and only Success with a non-null component list replaces the components.
 */
package com.jalladex.carrefouruae.zalnetix.feature.discover

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.instore.ui2.AddInStoreToolBar as addInStoreToolBar
import discover2.DiscoverComponent
import app.theme.TextStyles
import localization.getLocalizedString as localizedString
import productlist.LoadingPlaceholder as LoadingContent
import com.jalladex.carrefour.instore.style.R as StyleR
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import discover.DiscoverViewModel
import ftg.ui.FtgTrackingFragment
import databinding.MftgDiscoverBinding
import widgets.ComponentList

class MftgDiscoverFragment : FtgTrackingFragment<MftgDiscoverBinding>() {
    /**
     * Created lazily on first access in initViews, using viewModelFactory.
     */
    private val viewModel: DiscoverViewModel by viewModels { viewModelFactory }
    /**
     * Compose state, so flipping it redraws the column. The components list is Compose state too,
     * so assigning a new list also redraws.
     */
    private var isLoading = mutableStateOf(true)
    private var components: List<DiscoverComponent> by mutableStateOf<List<DiscoverComponent>>(ArrayList())

    override fun getLayout(): Int {
        return R.layout.ftg_fragment_discover
    }

    override fun initViews() {
        resetDelegate()
        binding.composeView.setContent {
            Column(modifier = Modifier
                .fillMaxSize()
                .background(TextStyles.colors().screenBackground())) {
                addInStoreToolBar(
                    localizedString(R.string.ftg_discover),
                    StyleR.drawable.back_blue,
                    {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                )
                if (isLoading.value) {
                    LoadingContent()
                } else {
                    ComponentList(
                        components
                    )
                }
            }

        }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.resources.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> isLoading.value = true

                is Resource.Error -> {
                    // The components are left alone, so the list from an earlier success stays on
                    // screen. If nothing has loaded yet, the list is empty.
                    isLoading.value = false
                }

                is Resource.Success -> {
                    // A null componentList keeps the previous list but still ends loading.
                    resource.data.data.componentList?.let {
                        components = it
                    }
                    isLoading.value = false
                }
            }
        }
    }

    /**
     * Injects this fragment using the component it is given.
     */
    override fun inject(component: FtgComponent) {
        component.inject(this)
    }
}
