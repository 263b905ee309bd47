/*
 * Shows the supported countries in a searchable list and passes the tapped country to the view
 * model. Two CountryAdapter instances share the work: adapter holds the full list, filled from
 * supportedCountries and from each non-empty Success event, while filterAdapter holds only the
 * matches for the current query. The RecyclerView is swapped between them as the query changes.
 * isSearching records which adapter is showing, so updateUI can choose between the list and the
 * not-found message. Both adapters are created in onCreate and report back through one shared
 * callback.
 */
package com.teldatec.identity.ui.location.fragment

import callbacks.RecyclerViewCallback
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.switchcountry.Country
import com.cysanex.base.presentation.BaseComponentFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.identity.R
import com.teldatec.identity.databinding.FragmentSelectCountryBinding
import com.teldatec.identity.ui.location.adapter.CountryAdapter
import com.teldatec.identity.ui.location.di.component.CountrySelectorComponent
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import app.widget.bindTextSearch
import app.widget.hide
import app.widget.show

class SelectCountryFragment : BaseComponentFragment<FragmentSelectCountryBinding>() {

    private lateinit var adapter: CountryAdapter
    private lateinit var filterAdapter: CountryAdapter
    private val compositeDisposable = CompositeDisposable()
    private var isSearching = false

    @Inject
    lateinit var countryLanguageSelectorViewModel: CountryLanguageSelectorViewModel

    override fun getLayout(): Int {
        return R.layout.fragment_select_country
    }

    override fun initDagger() {
        component?.also {
            (it as CountrySelectorComponent).inject(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initiView() {
        binding.rvCountries.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCountries.adapter = adapter
        // Index 2 of compoundDrawablesRelative is the end drawable, the clear icon; alpha 0 hides
        // it while there is no query but keeps its bounds for the touch test below.
        binding.etCountrySearch.compoundDrawablesRelative[2].alpha = 0
        countryLanguageSelectorViewModel.languageAndCountryEvent.observe(
            viewLifecycleOwner,
            Observer {
                if (it is UiState.Success<*>) {
                    // A null or empty payload is skipped, so such an event leaves the current list
                    // as it is.
                    if (!(it.data as Collection<*>?).isNullOrEmpty()) {
                        adapter.addCountries(it.data as MutableList<Country>? ?: mutableListOf(), true)
                    }
                }
            }
        )

        binding.etCountrySearch.bindTextSearch(
            lifecycleScope,
            queryLength = 1
        ) { query ->
            if (query.isNullOrEmpty()) {
                // An empty query switches back to the full adapter and empties filterAdapter, so
                // old matches never reappear on the next search.
                isSearching = false
                binding.etCountrySearch.compoundDrawablesRelative[2].alpha = 0
                binding.rvCountries.adapter = adapter
                filterAdapter.clearData()
                updateUI()
            } else {
                binding.etCountrySearch.compoundDrawablesRelative[2].alpha = 255
                isSearching = true
                binding.rvCountries.adapter = filterAdapter
                // Each query filters adapter.allCountries, not the previous results, so editing
                // the query widens the matches as well as narrowing them.
                filterAdapter.loadFilteredCountries(adapter.allCountries, query)
                updateUI()
            }
        }
        // This fills the list at once from the view model, before any observed event arrives.
        adapter.addCountries(countryLanguageSelectorViewModel.supportedCountries, true)

        binding.rvCountries.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change, including the start of a drag, hides the keyboard.
                hideKeyboard()
            }
        })

        // Clears the search text when the end drawable is tapped
        binding.etCountrySearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A tap counts as "clear" only when its x lies within the end drawable's width
                // from the field's end edge.
                val iconWidth = binding.etCountrySearch.compoundDrawablesRelative[2].bounds.width()
                val isRtl = binding.etCountrySearch.layoutDirection == View.LAYOUT_DIRECTION_RTL
                // For example, with a 400 px field and a 48 px icon, a tap clears the text in LTR
                // only when x ≥ 352, and in RTL only when x ≤ 48.
                if ((!isRtl && event.x >= binding.etCountrySearch.width - iconWidth) ||
                    (isRtl && event.x <= iconWidth)
                ) {
                    binding.etCountrySearch.setText("")
                }
            }
            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still work.
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CountryAdapter(requireContext())
        filterAdapter = CountryAdapter(requireContext())
        adapter.setCallback(countrySelectCallback)
        filterAdapter.setCallback(countrySelectCallback)
    }

    /**
     * This property is set when the object is constructed, so it already exists when onCreate
     * passes it to both adapters.
     */
    private val countrySelectCallback = object : RecyclerViewCallback<Country> {
        override fun onItemsUpdated() {
            updateUI()
        }

        override fun onItemTapped(item: Country, position: Int) {
            // Tapping in either adapter selects the country through the view model and then closes
            // the keyboard.
            countryLanguageSelectorViewModel.selectCountry(item, true)
            hideKeyboard()
        }
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
        countryLanguageSelectorViewModel.languageAndCountryEvent.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    private fun updateUI() {
        // Only the adapter that is showing counts. A search with no matches shows the error even
        // when the full list is not empty.
        val hasCountries = (isSearching && filterAdapter.itemCount > 0) ||
            (!isSearching && adapter.itemCount > 0)

        when {
            hasCountries -> {
                showList()
            }
            else -> {
                showError()
            }
        }
    }

    private fun showList() {
        binding.rvCountries.show()
        binding.tvErrorCountryNotFound.hide()
    }

    private fun showError() {
        binding.rvCountries.hide()
        binding.tvErrorCountryNotFound.show()
    }
}
