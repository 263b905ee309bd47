package app.address.ui

import model.CountryCodeItem

import android.content.Context


import java.util.ArrayList

class CountryItemMapper {
    /**
     * Maps the country data to the items to be populated
     * on to the recycler view
     * @param context Context of view, nothing is mapped when null
     * @param countries List of the countries to be mapped
     */
    fun mapCountries(context: Context?, countries: List<CountryCodeItem>): ArrayList<CountryCodeItem> {
        val itemList = ArrayList<CountryCodeItem>()
        // With a null context the returned list is empty rather than null, so callers can bind the
        // result directly.
        context?.let {
            // One item per country, in the same order as the input list.
            for (country in countries) {
                itemList.add(CountryCodeItem(country.name, country.code, country.callingCode))
            }
        }
        return itemList
    }
}
