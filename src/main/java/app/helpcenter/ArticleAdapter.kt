/*
 * Shows a fixed list of articles as rows that display only the title, and reports taps to the
 * listener it was given. The row count and contents come straight from the constructor list, and
 * the adapter has no method to swap that list. onCreateViewHolder inflates each row's binding, and
 * bind then fills in the title and installs the click handler.
 */
package app.helpcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemArticleQuestionBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.Article

class ArticleAdapter(
    private val context: Context,
    private val articles: List<Article>,
    private val listener: ArticleSelectListener
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    inner class ArticleViewHolder(private val binding: ItemArticleQuestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, article: Article) {
            /* load the words*/
            binding.tvTitle.text = article.title
            // The handler is set again on every bind, so a recycled row reports the article it now
            // shows.
            itemView.setOnClickListener {
                listener.onArticleSelected(article)
            }
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(context, articles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ArticleViewHolder {
        val binding: ItemArticleQuestionBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_article_question,
                parent,
                false
            )
        return ArticleViewHolder(binding)
    }

}
