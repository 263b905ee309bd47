package postorder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import postorder.ui.binding.ItemLoadStateBinding
import s5.x_2
import s5.y_2
import views.setVisible

class LoadStateAdapter(private val onRetry: () -> Unit) : y_2<LoadStateAdapter.LoadStateViewHolder>() {

    override fun p(holder: LoadStateViewHolder, loadState: x_2) {
        holder.bindLoadState(loadState)
    }

    override fun q(parent: ViewGroup, loadState: x_2): LoadStateViewHolder {
        val binding = ItemLoadStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadStateViewHolder(binding, onRetry)
    }

    inner class LoadStateViewHolder(binding: ItemLoadStateBinding, retry: () -> Unit) : RecyclerView.ViewHolder(binding.root) {
        private val progressBar: ProgressBar = binding.progressBar
        private val errorText: TextView = binding.tvErrorMsg
        /**
         * The listener is attached once when the holder is created, so rebinding never stacks
         * listeners.
         */
        private val retryButton: Button = binding.retryButton.also {
            it.setOnClickListener { retry() }
        }

        /**
         * The progress bar shows only for x_2.b_2. The retry button and error text show together
         * only for x_2.a_2. Any other state hides all three.
         */
        fun bindLoadState(loadState: x_2) {
            progressBar.setVisible(loadState is x_2.b_2)

            val isError = loadState is x_2.a_2
            retryButton.setVisible(isError)
            errorText.setVisible(isError)
        }
    }
}
