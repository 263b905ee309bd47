/*
 * Binds one country row in a list. The name goes through StringUtils.trimOrEmpty before it is
 * shown, and the flag drawable is looked up from the country's store id. Both views are reached
 * through the generated binding that is stored when the holder is built.
 */
package com.teldatec.identity.ui.location.adapter.viewholder

import android.content.Context
import app.country.CountryConfigHelper
import base.BindingViewHolder
import com.jalladex.persistence.data.switchcountry.Country
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.R
import com.teldatec.identity.databinding.ItemCountryBinding

class CountryViewHolder(dataBinding: ItemCountryBinding) :
    BindingViewHolder<ItemCountryBinding>(dataBinding.root) {

    private var context: Context

    init {
        // The base class receives only the root view, so the generated binding is stored here.
        // bindItem reads binding, so this assignment must happen before any bind.
        binding = dataBinding
        context = binding.root.context
    }

    /**
     * The flag is keyed by storeId, not by the name, so a country with a blank name still gets its
     * flag.
     */
    fun bindItem(country: Country, position: Int) {
        binding.tvCountryName.text = StringUtils.trimOrEmpty(country.name)
        binding.ivCountryFlag.setImageResource(
            CountryConfigHelper.getCountryFlag(country.storeId)
        )
    }

    /**
     * This reports the row layout resource to the base view holder.
     */
    override val layout: Int
        get() = R.layout.item_country

}
