/*
 * Shows ingredient classification rows as key and value text, rendering the value as HTML first.
 * The holder then replaces that rendering with the raw valueLabel in two cases: when the rendering
 * came out empty, or when the row's key is the localized ingredients title and the value contains
 * no HTML tags.
 */
package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder
import com.cysanex.base.utils.StringUtils
import app.ui.util.LocalizedStrings.getLocalizedString
import databinding.ItemIngredientsBinding
import text.setHtmlText

class IngredientsAdapter(
    private val items: ArrayList<ClassificationDataHolder>,
) : RecyclerView.Adapter<IngredientsAdapter.IngredientsViewHolder>() {

    override fun onBindViewHolder(holder: IngredientsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientsViewHolder {
        val binding = DataBindingUtil.inflate<ItemIngredientsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_ingredients,
            parent,
            false,
        )
        return IngredientsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View holder for displaying ingredient information.
     */
    inner class IngredientsViewHolder(private val binding: ItemIngredientsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ClassificationDataHolder) {
            binding.tvKey.text = item.keyLabel
            // A null valueLabel is rendered as an empty string, which leaves the view empty. The
            // check below then sets the text to the null valueLabel itself.
            binding.tvValue.setHtmlText(item.valueLabel ?: "")
            if (binding.tvValue.text.isNullOrEmpty() ||
                shouldHideValue(binding.tvKey.context, item.keyLabel, item.valueLabel)
            ) {
                binding.tvValue.text = item.valueLabel
            }
        }

        /**
         * Returns true, meaning the raw text replaces the rendering, only when the key equals the
         * localized ingredients title and the value has no HTML tags. A null value is read as
         * empty here. Any other key keeps the HTML rendering.
         */
        private fun shouldHideValue(context: Context, key: String?, value: String?): Boolean {
            return getLocalizedString(context, R.string.pdp_classification_title_ingredients) == key &&
                !StringUtils.containsHtmlTags(value ?: "")
        }
    }
}
