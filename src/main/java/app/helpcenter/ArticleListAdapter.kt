/*
 * Renders help-centre articles through a ListAdapter, so callers supply data with submitList and
 * the list differ works out which rows changed. Each holder hands the whole article to its
 * binding. Taps on the article container go to the ArticleClickListener passed in.
 */
package app.helpcenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHelpCenterArticleBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.Article

class ArticleListAdapter(private val listener: ArticleClickListener) :
    ListAdapter<Article, ArticleListAdapter.ArticleListViewHolder>(ArticleDiffCallback()) {
    inner class ArticleListViewHolder(
        private val binding: ItemHelpCenterArticleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(article: Article) {
            binding.setArticle(article)
            binding.articleContainer.setOnClickListener { listener.onArticleClicked(article) }
        }
    }

    override fun onBindViewHolder(holder: ArticleListViewHolder, position: Int) {
        // getItem reads from the list that was submitted last.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ArticleListViewHolder {
        val binding: ItemHelpCenterArticleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_help_center_article,
            parent,
            false
        )
        return ArticleListViewHolder(binding)
    }

    class ArticleDiffCallback : DiffUtil.ItemCallback<Article>() {
        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem == newItem
        }

        /**
         * Both checks use full equality. An article whose fields change therefore counts as a
         * different item, which gives a remove and an insert instead of an in-place update.
         */
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem == newItem
        }
    }

    interface ArticleClickListener {
        fun onArticleClicked(article: Article)
    }
}
