/*
 * Shows a list of Classification groups as rows, each hosting a nested list of features, and
 * starts collapsed to a limited row count. getItemCount reads the isExpanded flag, so
 * toggleExpanded flips it and calls notifyDataSetChanged to make the RecyclerView ask for the
 * count again and rebind every row. collapse only resets the flag, so its effect shows up at the
 * next full refresh. Each bound row builds its own TechnicalFeatureAdapter and picks its
 * background from the position it is bound to.
 */
package app.pdp.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.Classification
import app.ui.common.MathUtils
import databinding.TechnicalDescriptionParentLayoutBinding

class ClassificationAdapter(
    private val technicalDesHelper: MathUtils,
    private val list: List<ClassificationContract>
) :
    RecyclerView.Adapter<ClassificationAdapter.ClassificationViewHolder>() {

    /**
     * Shared by getItemCount, toggleExpanded, collapse and isExpanded; it starts false, so the
     * list first appears collapsed.
     */
    private var isExpanded = false

    // Number of rows shown while collapsed
    private val INITIAL_NUM = 4

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ClassificationViewHolder {
        val layoutInflater =
            viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: TechnicalDescriptionParentLayoutBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.technical_description_parent_layout,
            viewGroup, false
        )
        return ClassificationViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ClassificationViewHolder, i: Int) {
        // Every element must be a Classification at runtime; any other ClassificationContract
        // implementation makes this cast throw ClassCastException.
        viewHolder.bind(list[i] as Classification)
    }

    override fun getItemCount(): Int {
        // Expanded shows the whole list; collapsed defers to technicalDesHelper.min over the list
        // size and INITIAL_NUM.
        return if (isExpanded) list.size else technicalDesHelper.min(
            list.size,
            INITIAL_NUM
        )
    }

    fun toggleExpanded() {
        isExpanded = !isExpanded
        // Without this full refresh the RecyclerView would keep the old item count and would
        // neither add nor remove rows.
        notifyDataSetChanged()
    }

    fun collapse() {
        isExpanded = false
    }

    fun isExpanded(): Boolean {
        return isExpanded
    }

    inner class ClassificationViewHolder(binding: TechnicalDescriptionParentLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        private val binding: TechnicalDescriptionParentLayoutBinding

        init {
            this.binding = binding
        }

        fun bind(item: Classification) {
            // Runs on every bind because recycled holders move between positions, and the
            // background must follow the new position.
            updateBackground()
            binding.titleView.text = item.name

            val features = item.features
            // Null features clear the nested adapter, so a recycled row does not keep showing the
            // previous classification's features.
            if (features != null) {
                val technicalFeatureAdapter =
                    TechnicalFeatureAdapter(features)
                binding.featuresRecyclerView.adapter = technicalFeatureAdapter
            } else {
                binding.featuresRecyclerView.adapter = null
            }
        }

        /**
         * Rows alternate by position parity. Odd positions get the grey landeria color and even
         * positions get white.
         */
        private fun updateBackground() {
            if (technicalDesHelper.isOdd(bindingAdapterPosition)) {
                binding.backgroundView.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.jalladex.carrefouruae.landeria.R.color.color_F4F4F4
                    )
                )
            } else {
                binding.backgroundView.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
