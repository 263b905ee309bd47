/*
 * Shows each Feature as a name and value cell, used as the nested list inside a classification
 * row. The adapter keeps no state beyond the list it is given. Each bind sets both text fields, so
 * a recycled cell never shows leftover text.
 */
package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.Feature
import databinding.TechnicalDescriptionCellBinding

class TechnicalFeatureAdapter(private val list: List<Feature>) :
    RecyclerView.Adapter<TechnicalFeatureAdapter.FeatureViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FeatureViewHolder {
        val layoutInflater =
            viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: TechnicalDescriptionCellBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.technical_description_cell,
            viewGroup, false
        )
        return FeatureViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: FeatureViewHolder, i: Int) {
        viewHolder.bind(list[i])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class FeatureViewHolder(private val binding: TechnicalDescriptionCellBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Feature) {
            binding.nameView.text = item.name
            // Only the first entry of mFeatureValues is shown; a null or empty list gives an empty
            // string, and a null first entry leaves the value text null.
            binding.valueView.text =
                if (item.mFeatureValues.isNullOrEmpty()) "" else item.mFeatureValues?.get(
                    0
                )?.value
        }
    }
}
