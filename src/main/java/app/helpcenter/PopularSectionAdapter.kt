/*
 * Shows a caller-owned list of PopularSectionOption entries. Each tap goes either to the
 * payment-options flow of the injected IntFlowHelper or to the entry's target activity. The list
 * is read by position on bind, on count and on click, so any change to it needs the matching
 * notify call.
 */
package app.helpcenter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPopularSectionBinding
import lorletix.IntFlowHelper
import localization.getLocalizedString as localizedStrings
import com.jalladex.carrefouruae.R

class PopularSectionAdapter(
    private val context: Context,
    private val popularList: MutableList<PopularSectionOption>,
    private val carefourIntFlowHelper: IntFlowHelper
) : RecyclerView.Adapter<PopularSectionViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PopularSectionViewHolder {
        val binding: ItemPopularSectionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_popular_section,
            parent,
            false,
        )

        return PopularSectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PopularSectionViewHolder,
        position: Int,
    ) {
        holder.bind(popularList[position])
        holder.binding.root.setOnClickListener { handleItemClick(position, it) }
    }

    override fun getItemCount(): Int = popularList.size

    private fun handleItemClick(position: Int, view: View) {
        // The branch is chosen by comparing the row title with the localized payment_options
        // string. Only a row whose title equals that text opens payment options; every other row
        // starts an Intent for its targetActivity.
        if (popularList[position].title == context.localizedStrings(R.string.payment_options)) {
            carefourIntFlowHelper.openPaymentOptions()
        } else {
            context.startActivity(Intent(context, popularList[position].targetActivity))
        }
    }
}
