/*
 * Shows ingredient and nutrition classification rows, one per list entry, binding each item's key
 * label and value label as plain text with no HTML handling. The list is read at bind time and
 * this class makes no notify calls, so changes to it appear only once the owner refreshes the
 * adapter.
 */
package app.pdp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder
import databinding.ItemIngredientsAndNutritionBinding

/**
 * Adapter for ingredients-and-nutrition list in PDP classifications.
 */
class IngredientsAndNutritionAdapter(
    private val items: ArrayList<ClassificationDataHolder>,
) : RecyclerView.Adapter<IngredientsAndNutritionAdapter.IngredientsAndNutritionViewHolder>() {

    override fun onBindViewHolder(
        holder: IngredientsAndNutritionViewHolder,
        position: Int,
    ) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): IngredientsAndNutritionViewHolder {
        val binding =
            DataBindingUtil.inflate<ItemIngredientsAndNutritionBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_ingredients_and_nutrition,
                parent,
                false,
            )
        return IngredientsAndNutritionViewHolder(binding)
    }

    /**
     * One row per list entry; an empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder for ingredients-and-nutrition row.
     */
    inner class IngredientsAndNutritionViewHolder(
        val binding: ItemIngredientsAndNutritionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ClassificationDataHolder) {
            binding.tvKey.text = item.keyLabel
            // valueLabel can be null, and a TextView shows null text as empty.
            binding.tvValue.text = item.valueLabel
        }
    }
}
