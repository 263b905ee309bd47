/*
 * A bottom sheet that lists help-center topics and reports the chosen one to a listener. It reads
 * its topic list from the arguments that `newInstance` stores. `setupDialog` builds the view,
 * fills the list and wires the confirm button, in that order. The adapter keeps track of the
 * selection, and this sheet only reads it when confirm is pressed.
 */
package app.customercare.injection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.TopicListData
import app.databinding.FragmentTopicListBinding
import app.helpcenter.TopicsAdapter
import app.helpcenter.callbacks.TopicSelectionListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TopicListBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Use this instead of the constructor. The data goes into the arguments under
         * "topic_data", which is the same key `setupData` reads back.
         */
        fun newInstance(data: TopicListData): TopicListBottomSheet {
            return TopicListBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("topic_data", data)
                }
            }
        }
    }

    lateinit var binding: FragmentTopicListBinding
    lateinit var topicListAdapter: TopicsAdapter
    private var listener: TopicSelectionListener? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_topic_list,
            null,
            false
        )
        // The recycler view is set up before the data is loaded, because `setupData` uses the
        // lateinit adapter. Calling it first would throw.
        dialog.setContentView(binding.root)
        setupRecyclerView()
        setupData()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        topicListAdapter = TopicsAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = topicListAdapter
    }

    private fun setupData() {
        // If the arguments or the parcel are missing, the list stays empty and no error is raised.
        arguments?.getParcelable<TopicListData>("topic_data")?.let { topicListData ->
            topicListAdapter.submitList(topicListData.topics)
        }
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }

    // Dismisses only once a topic has been selected
    private fun onConfirmClick(view: View) {
        val selectedTopic = topicListAdapter.selectedTopic
        selectedTopic?.let {
            // The sheet still dismisses when no listener has been set, so the selection is lost.
            listener?.onTopicSelected(it)
            dismiss()
        }
    }

    /**
     * The listener is only kept in this field and is not stored in the arguments, so a recreated
     * sheet has none until this is called again.
     */
    fun setListener(listener: TopicSelectionListener) {
        this.listener = listener
    }
}
