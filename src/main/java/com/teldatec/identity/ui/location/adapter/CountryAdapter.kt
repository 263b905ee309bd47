/*
 * Feeds a RecyclerView from one mutable list of countries and reports list changes and taps
 * through an optional RecyclerViewCallback. Callers either append to the list or replace it. They
 * can also pass a full list plus a search term, which is filtered and then replaces the shown
 * list. Every change triggers a full notifyDataSetChanged and then onItemsUpdated. Each row's
 * click handler finds its country through the position stored in the row view's tag.
 */
package com.teldatec.identity.ui.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalladex.persistence.data.switchcountry.Country
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.databinding.ItemCountryBinding
import com.teldatec.identity.ui.location.adapter.viewholder.CountryViewHolder

import java.util.Locale

import callbacks.RecyclerViewCallback

class CountryAdapter(val context: Context) :
    RecyclerView.Adapter<CountryViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This backing list is shared by binding, click handling and allCountries. allCountries
     * returns this same list rather than a copy, so edits made through it skip the adapter's
     * notifications.
     */
    private val mData = ArrayList<Country>()


    /**
     * Returns all the country list set in the adapter
     */
    val allCountries: ArrayList<Country>
        get() = mData

    private var recyclerViewCallback: RecyclerViewCallback<Country>? = null

    /**
     * add new data to recycler view
     *
     * @param countries
     */
    fun addCountries(
        countries: List<Country>,
        clearOldisSelected: Boolean
    ) {
        // When the flag is false, the new countries are appended after the existing ones.
        if (clearOldisSelected) {
            mData.clear()
        }
        mData.addAll(countries)
        notifyDataSetChanged()
        recyclerViewCallback?.onItemsUpdated()
    }

    /**
     * remove all data from recycler view
     */
    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
        recyclerViewCallback?.onItemsUpdated()
    }

    override fun getItemCount(): Int {
        return mData.count()
    }

    /**
     * Load the countries whose name or Arabic name contains the search term
     *
     * @param countries to load
     * @param searchTerm to filter by
     */
    fun loadFilteredCountries(countries: List<Country>, searchTerm: String) {
        val resultList = ArrayList<Country>()
        if (countries.isNotEmpty()) {
            for (country in countries) {
                // Matches a case-insensitive substring on either name, using the default locale.
                // For example, the term "egy" matches "Egypt", and an empty term matches every
                // country.
                if (StringUtils.getNonNullString(country.name).lowercase(Locale.getDefault()).contains(searchTerm.lowercase(Locale.getDefault())) ||
                    StringUtils.getNonNullString(country.nameAr).lowercase(Locale.getDefault()).contains(searchTerm.lowercase(Locale.getDefault()))
                ) {
                    resultList.add(country)
                }
            }
        }
        // Always replaces the current list, so when nothing matches the adapter ends up empty.
        addCountries(resultList, true)
    }

    /**
     * Register listener for listening callback related to recycler view
     *
     * @param callback
     */
    fun setCallback(callback: RecyclerViewCallback<Country>) {
        this.recyclerViewCallback = callback
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = mData[position]
        holder.bindItem(country, position)
        // The tag stores the bound position, so the listener reads it when the row is tapped and
        // then looks the country up in the current list.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { v ->
            val pos = v.tag as Int
            recyclerViewCallback?.onItemTapped(mData[pos], pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val viewBinding: ItemCountryBinding =
            ItemCountryBinding.inflate(inflater, parent, false)
        return CountryViewHolder(viewBinding)
    }
}
