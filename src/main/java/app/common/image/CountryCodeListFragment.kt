/*
 * A bottom sheet that lists countries for the calling-code picker and filters them by name prefix
 * as the user types. initiView builds the adapter and, when CountryConfigHelper has guest
 * countries, loads them through setAllCountries. allCountries is the sorted master list that every
 * search reads from. A tapped row goes through the adapter to itemSelectListener, which forwards
 * the item to countryCodeSelected and dismisses the sheet.
 */
package app.common.image

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.cysanex.base.presentation.BaseFragment
import app.country.CountryConfigHelper
import databinding.FragmentCountryCallingCodeListBinding
import model.CountryCodeItem
import java.util.Collections

class CountryCodeListFragment(val countryCodeSelected: (CountryCodeItem) -> Unit) :
    BaseFragment<FragmentCountryCallingCodeListBinding>() {
    private var adapter: CountryCodeAdapter? = null
    /**
     * Its contents are replaced in place by setAllCountries. Because showCountries(allCountries)
     * gives this same list to the adapter, the adapter shares it until a filter result replaces
     * it.
     */
    private val allCountries: ArrayList<CountryCodeItem>
    /**
     * String.compareTo is case-sensitive, so "Zambia" sorts before "albania".
     */
    private val countryComparator = Comparator { a: CountryCodeItem, b: CountryCodeItem -> a.name.compareTo(b.name)}

    init {
        allCountries = arrayListOf()
    }
 /* **********************************
 *                                   *
 *                                   *               Init UI
 *                                   *
 * ************************************/
    override fun getLayout()=R.layout.fragment_country_calling_code_list
    override fun getTheme()= com.cysanex.base.R.style.BottomSheetDialogTheme
    override fun initiView() {
        binding.rvCountries.layoutManager = LinearLayoutManager(context)
        adapter = CountryCodeAdapter(itemSelectListener)
        binding.rvCountries.adapter = adapter
        binding.etSearch.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, _: Boolean -> }
        // The filter runs after every edit. An empty query matches every name, because
        // startsWith("") is true, so clearing the field restores the full list.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterCountries(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Without guest countries nothing is loaded, and the list stays empty until
        // setAllCountries is called.
        val countryConfigHelper=CountryConfigHelper
        if(countryConfigHelper.hasGuestCountries(requireContext()))
            countryConfigHelper.getGuestCountries(requireContext())?.let { setAllCountries(it) }
    }

 /* **********************************
 *                                   *
 *                                   *               Private  Methods
 *                                   *
 * ************************************/
    private fun filterCountries(query: String) {
        val filteredCountries: ArrayList<CountryCodeItem> = ArrayList()
        for (countryCodeItem in allCountries) {
            // The match is a case-insensitive prefix test, so "uni" matches "United Arab Emirates"
            // but "arab" does not.
            if (countryCodeItem.name.startsWith(query, true)) {
                filteredCountries.add(countryCodeItem)
            }
        }
        showCountries(filteredCountries)
    }

    fun setAllCountries(countries: ArrayList<CountryCodeItem>) {
        allCountries.clear()
        // Sorts the caller's list in place before copying it into allCountries.
        Collections.sort(countries, countryComparator)
        allCountries.addAll(countries)
        showCountries(allCountries)
    }

    fun showCountries(countries: ArrayList<CountryCodeItem>) {
           // On an empty result the adapter is not updated. Its previous rows remain, but
           // binding.rvCountries is hidden and binding.tvNoResults is shown.
           if (countries.isEmpty()) {
               binding.rvCountries?.visibility = View.GONE
               binding.tvNoResults.visibility = View.VISIBLE
           } else {
               binding.rvCountries?.visibility = View.VISIBLE
               binding.tvNoResults.visibility = View.GONE
               adapter?.setCountries(countries)
               adapter?.notifyDataSetChanged()
           }
    }

    /**
     * Dismisses the sheet right after forwarding the selection, so each tap selects exactly one
     * country.
     */
    private val itemSelectListener = {
        countryCode:CountryCodeItem->
        countryCodeSelected(countryCode)
        dismiss()
    }

    companion object {
        fun newInstance(countryCodeSelected: (CountryCodeItem) -> Unit): CountryCodeListFragment{
            return CountryCodeListFragment(countryCodeSelected)
        }
    }
}
