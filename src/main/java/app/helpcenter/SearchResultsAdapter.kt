/*
 * Shows article search results in a RecyclerView and opens ArticleDetailActivity with the tapped
 * result's id. The results list is fixed at construction and not diffed, so new results need a new
 * adapter or a notify call. The inner view holder uses the adapter's context to format each
 * result's like count.
 */
package app.helpcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchResultBinding
import localization.getLocalizedString as localizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.SearchResult
import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity
import java.util.Locale

class SearchResultsAdapter(
    private val context: Context,
    private val results: List<SearchResult>,
) : RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchResultViewHolder {
        val binding: ItemSearchResultBinding =
            DataBindingUtil
                .inflate(
                    LayoutInflater.from(context),
                    R.layout.item_search_result,
                    parent,
                    false,
                )
        return SearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SearchResultViewHolder,
        position: Int,
    ) {
        holder.bind(results[position])
        holder.itemView.setOnClickListener { openArticle(position, it) }
    }

    private fun openArticle(position: Int, view: View) {
        // Only the article id is passed; the detail screen gets no other part of the result.
        ArticleDetailActivity.launch(context, results[position].id)
    }

    override fun getItemCount(): Int = results.size

    inner class SearchResultViewHolder(
        private val binding: ItemSearchResultBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(result: SearchResult) {
            binding.result = result
            // Puts likecount into the localized likes pattern with Locale.ENGLISH, so a count such
            // as 12 is written in ASCII digits in every UI language; the layout's result variable
            // supplies the other fields.
            binding.likes.text = String.format(
                Locale.ENGLISH,
                context.localizedStrings(R.string.likes),
                result.likecount
            )
        }
    }
}
