/*
 * Renders the footer row Paging shows for a load state: a spinner while loading, and an error
 * message with a retry button after a failed load. The constructor's retry callback is attached to
 * the button once, when each view holder is created. bindLoadState only toggles visibility, so
 * rebinding a holder never adds more listeners.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import postorder.ui.binding.LoadStateItemBinding
import androidx.paging.LoadState
import app.widget.setVisible

class LoadStateAdapter(private val onRetry: () -> Unit) : androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    /**
     * Each time Paging rebinds this row with a new state, the holder's visibility changes to match
     * it.
     */
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val binding = LoadStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadStateViewHolder(binding, onRetry)
    }

    inner class LoadStateViewHolder(binding: LoadStateItemBinding, retry: () -> Unit) : RecyclerView.ViewHolder(binding.root) {
        private val progressBar: ProgressBar = binding.progressBar
        private val errorText: TextView = binding.tvErrorMsg
        /**
         * The listener is set here, not in bindLoadState, so each holder keeps exactly one handler
         * that calls the adapter's onRetry.
         */
        private val retryButton: Button = binding.retryButton.also {
            it.setOnClickListener { retry() }
        }

        /**
         * The progress bar shows only for LoadState.Loading. The retry button and error text show together
         * only for LoadState.Error. Any other state hides all three.
         */
        fun bindLoadState(loadState: LoadState) {
            progressBar.setVisible(loadState is LoadState.Loading)

            val isError = loadState is LoadState.Error
            retryButton.setVisible(isError)
            errorText.setVisible(isError)
        }
    }
}
