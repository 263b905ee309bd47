/*
 * Binds one language row. It shows the language name and code, and toggles a selected-marker icon
 * from the item's isSelected flag. As in the country holder, the generated binding is stored once
 * in init and every bind writes through it.
 */
package com.teldatec.identity.ui.location.adapter.viewholder

import android.content.Context
import base.BindingViewHolder
import com.jalladex.persistence.data.switchcountry.CountryLanguage
import com.teldatec.identity.R
import com.teldatec.identity.databinding.ItemLanguageBinding
import app.widget.hide
import app.widget.show

class LanguageViewHolder(dataBinding: ItemLanguageBinding) :
    BindingViewHolder<ItemLanguageBinding>(dataBinding.root) {

    private var context: Context

    init {
        // The binding is kept on the inherited property because the superclass constructor only
        // takes the root view.
        binding = dataBinding
        context = binding.root.context
    }

    fun bindItem(countryLanguage: CountryLanguage, position: Int) {
        binding.tvLanguageName.text = countryLanguage.name
        binding.tvLanguageCode.text = countryLanguage.code
        // Both branches set the icon, so a recycled row never keeps the marker state of the item
        // it showed before.
        if (countryLanguage.isSelected) {
            binding.ivSelected.show()
        } else {
            binding.ivSelected.hide()
        }
    }

    override val layout: Int
        get() = R.layout.item_language

}
