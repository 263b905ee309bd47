package countrylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.country.CountryConfigHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.persistence.data.nationality.Nationality

/**
 * The list of nationalities (the country's nationality file in the user's language) as a bottom
 * sheet; a tap hands the nationality to the screen that opened it ([CountryListener] or
 * [OnCountrySelectedListener]: the parent fragment, else the activity) and closes the sheet.
 */
class CountryListDialogFragment : BottomSheetDialogFragment() {

    interface CountryListener {
        fun onNationalitySelected(selectedCountry: Nationality)
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(selectedCountry: Nationality)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val nationalities = CountryConfigHelper.loadNationalities(context)?.nationalities.orEmpty()
        return ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, nationalities.map { it.country_name })
            setOnItemClickListener { _, _, position, _ -> onSelected(nationalities[position]) }
        }
    }

    private fun onSelected(nationality: Nationality) {
        val host: Any? = parentFragment ?: activity
        when (host) {
            is CountryListener -> host.onNationalitySelected(nationality)
            is OnCountrySelectedListener -> host.onCountrySelected(nationality)
        }
        dismiss()
    }

    companion object {
        fun newInstance(): CountryListDialogFragment = CountryListDialogFragment()
    }
}
