/*
 * Lists Option rows for a help-center question screen and passes a tapped Option to an
 * OptionSelectionListener. ListAdapter diffs the lists it is given with OptionDiffCallback. The
 * inner view holder reads the current item through the outer getItem and itemCount. Taps reach a
 * listener only once setListener has been called.
 */
package app.helpcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHelpCenterMoreQuestionsBinding
import app.helpcenter.callbacks.OptionSelectionListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.Option

class MoreQuestionsAdapter :
    ListAdapter<Option, MoreQuestionsAdapter.MoreQuestionViewHolder>(
        OptionDiffCallback(),
    ) {
    /**
     * Stays null until setListener is called; onItemClick uses a safe call, so taps before that
     * are dropped.
     */
    private var listener: OptionSelectionListener? = null

    override fun onBindViewHolder(
        holder: MoreQuestionViewHolder,
        position: Int,
    ) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MoreQuestionViewHolder {
        val binding: ItemHelpCenterMoreQuestionsBinding =
            DataBindingUtil
                .inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_help_center_more_questions,
                    parent,
                    false,
                )

        return MoreQuestionViewHolder(binding)
    }

    fun setListener(listener: OptionSelectionListener) {
        this.listener = listener
    }

    /**
     * Equality decides both identity and content, so an Option that no longer equals its old value
     * is handled as a removal plus an insertion.
     */
    class OptionDiffCallback : DiffUtil.ItemCallback<Option>() {
        override fun areItemsTheSame(
            oldItem: Option,
            newItem: Option,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: Option,
            newItem: Option,
        ): Boolean = oldItem == newItem
    }

    inner class MoreQuestionViewHolder(
        private val binding: ItemHelpCenterMoreQuestionsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // itemCount - 1 is the final position, so with 4 options only position 3 loses its
            // divider; INVISIBLE keeps the divider's space, unlike GONE.
            if (position == itemCount - 1) {
                // hide divider for the last item
                binding.divider.visibility = View.INVISIBLE
            }

            val item = getItem(position)
            // Sets the layout's option variable; the row's shown fields come from the layout's own
            // bindings.
            binding.option = item

            binding.questionRow.setOnClickListener { onItemClick(item, it) }
        }

        private fun onItemClick(
            option: Option,
            v: View,
        ) {
            listener?.onOptionSelected(option)
        }
    }
}
