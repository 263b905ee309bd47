/*
 * Shows a RecyclerView of country languages with single selection. The selection is kept in each
 * item's isSelected flag plus the adapter's record of the last selected row. addLanguages can
 * pre-mark the language that matches a given code. Binding a selected row records its position and
 * code. Tapping a row clears the recorded row, marks the tapped one and notifies the callback. A
 * tap refreshes only the affected rows, while adding data refreshes the whole list.
 */
package com.teldatec.identity.ui.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalladex.persistence.data.switchcountry.CountryLanguage
import com.teldatec.identity.databinding.ItemLanguageBinding
import com.teldatec.identity.ui.location.adapter.viewholder.LanguageViewHolder

import callbacks.RecyclerViewCallback

class LanguageAdapter(val context: Context) : RecyclerView.Adapter<LanguageViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val mData = ArrayList<CountryLanguage>()

    /**
     * A value of -1 means no selected row is known yet. It is set when a selected row is bound or
     * tapped, and reset only when addLanguages clears the old data.
     */
    private var lastSelectedPosition = -1
    private var lastSelectedLanguageCode: String? = null

    private var recyclerViewCallback: RecyclerViewCallback<CountryLanguage>? = null

    /**
     * add new data to recycler view
     *
     * @param languages
     * @param selectedLanguageCode
     * @param clearOldisSelected
     */
    fun addLanguages(
        languages: List<CountryLanguage>,
        selectedLanguageCode: String? = null,
        clearOldisSelected: Boolean
    ) {
        if (clearOldisSelected) {
            mData.clear()
            lastSelectedPosition = -1
        }
        //mark the selected language on which we have comes
        if (selectedLanguageCode != null) {
            // Marks only the first language whose code matches, setting the flag on the passed
            // objects themselves. Other entries keep whatever isSelected value they already had.
            for (lang in languages)
                if (lang.code == selectedLanguageCode) {
                    lang.isSelected = true
                    break
                }
        }
        mData.addAll(languages)
        notifyDataSetChanged()
        recyclerViewCallback?.onItemsUpdated()
    }

    override fun getItemCount(): Int {
        return mData.count()
    }

    /**
     * Register listener for listening callback related to recycler view
     *
     * @param callback
     */
    fun setCallback(callback: RecyclerViewCallback<CountryLanguage>) {
        this.recyclerViewCallback = callback
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = mData[position]
        holder.bindItem(language, position)
        // The selected position is learned here during binding, so a row pre-marked by
        // addLanguages is tracked once it has been bound.
        if (language.isSelected) {
            lastSelectedPosition = position
            lastSelectedLanguageCode = language.code
        }
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { v ->
            val pos = v.tag as Int
            // Deselects and redraws the recorded row before marking the tapped one. For example,
            // tapping row 3 after row 1 refreshes only rows 1 and 3.
            if (lastSelectedPosition >= 0) {
                mData[lastSelectedPosition].isSelected = false
                notifyItemChanged(lastSelectedPosition)
            }
            mData[pos].isSelected = true
            notifyItemChanged(pos)
            lastSelectedPosition = pos
            recyclerViewCallback?.onItemTapped(mData[pos], pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val viewBinding: ItemLanguageBinding =
            ItemLanguageBinding.inflate(inflater, parent, false)
        return LanguageViewHolder(viewBinding)
    }
}
