package countrylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.nationality.Nationality

/**
 * The nationality picker sheet of the registration, profile-completion and profile screens: the
 * nationalities of the app's language (CountryConfigHelper.loadNationalities), narrowed to the
 * names containing what is typed. A tap hands the pick to the parent fragment, or else to the
 * activity, through whichever listener it implements, and closes the sheet.
 */
class CountryListDialogFragment : BottomSheetDialogFragment() {

    interface CountryListener {
        fun onNationalitySelected(selectedCountry: Nationality)
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(selectedCountry: Nationality)
    }

    private val adapter = NationalityAdapter { onSelected(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val nationalities = CountryConfigHelper.loadNationalities(context)?.nationalities.orEmpty()
        adapter.submit(nationalities)
        val search = EditText(context).apply {
            hint = LocalizedStrings.getLocalizedString(context, R.string.select_country)
            doAfterTextChanged { text ->
                val query = text?.toString()?.trim().orEmpty()
                adapter.submit(nationalities.filter { it.country_name.contains(query, ignoreCase = true) })
            }
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CountryListDialogFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun onSelected(nationality: Nationality) {
        val target: Any? = parentFragment ?: activity
        (target as? CountryListener)?.onNationalitySelected(nationality)
        (target as? OnCountrySelectedListener)?.onCountrySelected(nationality)
        dismiss()
    }

    /** One row a nationality, showing its name. */
    private class NationalityAdapter(private val onClick: (Nationality) -> Unit) :
        RecyclerView.Adapter<NationalityAdapter.Holder>() {

        private var items: List<Nationality> = emptyList()

        fun submit(list: List<Nationality>) {
            items = list
            notifyDataSetChanged()
        }

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val text = TextView(parent.context).apply {
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val nationality = items[position]
            holder.text.text = nationality.country_name
            holder.text.setOnClickListener { onClick(nationality) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        fun newInstance(): CountryListDialogFragment = CountryListDialogFragment()
    }
}
