/*
 * Shows topics as a single-choice radio list and exposes the chosen Topic through selectedTopic,
 * which only a tap can change. The adapter remembers the checked RadioButton, so a tap can uncheck
 * it directly without rebinding rows. bind restores the checked state from selectedTopic whenever
 * a row is shown.
 */
package app.helpcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TopicListItemBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.Topic

class TopicsAdapter :
    ListAdapter<Topic, TopicsAdapter.TopicViewHolder>(
        TopicDiffCallback(),
    ) {
    /**
     * The RadioButton that now shows the selection; bind and onTopicClick keep it up to date.
     */
    private var selectedRadioButton: RadioButton? = null
    var selectedTopic: Topic? = null
        private set

    override fun onBindViewHolder(
        holder: TopicViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TopicViewHolder {
        val binding: TopicListItemBinding =
            DataBindingUtil
                .inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.topic_list_item,
                    parent,
                    false,
                )

        return TopicViewHolder(binding)
    }

    class TopicDiffCallback : DiffUtil.ItemCallback<Topic>() {
        override fun areItemsTheSame(
            oldItem: Topic,
            newItem: Topic,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: Topic,
            newItem: Topic,
        ): Boolean = oldItem == newItem
    }

    inner class TopicViewHolder(
        private val binding: TopicListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(topic: Topic) {
            binding.radioButton.text = topic.title
            // A row shows as checked only when its topic equals selectedTopic, so a recycled row
            // takes its state from the stored choice rather than from its previous topic.
            val isChosen = topic == selectedTopic
            binding.radioButton.isChecked = isChosen
            binding.radioButton.isSelected = isChosen
            if (isChosen) selectedRadioButton = binding.radioButton
            binding.radioButton.setOnClickListener { onTopicClick(topic, it) }
        }

        private fun onTopicClick(
            topic: Topic,
            v: View,
        ) {
            // remove check from previous selection
            if (selectedRadioButton != null) {
                selectedRadioButton!!.isChecked = false
                selectedRadioButton!!.isSelected = false
            }

            // Checked and selected are set together so the two view states agree. For example,
            // tapping A then B unchecks A's button, checks B's and leaves selectedTopic as B.
            // Tapping the row already chosen unchecks and then rechecks the same button, so it
            // ends checked.
            binding.radioButton.isChecked = true
            binding.radioButton.isSelected = true
            selectedRadioButton = binding.radioButton
            selectedTopic = topic
        }
    }
}
