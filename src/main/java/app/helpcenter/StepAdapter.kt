/*
 * Shows an article's steps through a ListAdapter, numbering each Step by its position before
 * binding it to its row. Data arrives through submitList.
 */
package app.helpcenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemArticleDetailStepBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.Step

class StepAdapter : ListAdapter<Step, StepAdapter.StepViewHolder>(StepDiffCallback()) {
    inner class StepViewHolder(
        private val binding: ItemArticleDetailStepBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // set step's content
            val step = getItem(position)
            // Writes a one-based number into the Step object itself, so the third row gets 3, and
            // the item is changed every time it is bound.
            step.position = position + 1
            binding.setStep(step)
        }
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): StepViewHolder {
        val binding: ItemArticleDetailStepBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_article_detail_step,
            parent,
            false
        )
        return StepViewHolder(binding)
    }

    class StepDiffCallback : DiffUtil.ItemCallback<Step>() {
        override fun areContentsTheSame(oldItem: Step, newItem: Step): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity also uses full equality. A step with any changed field is therefore treated as
         * a new item, and its row is replaced rather than updated.
         */
        override fun areItemsTheSame(oldItem: Step, newItem: Step): Boolean {
            return oldItem == newItem
        }
    }

}
