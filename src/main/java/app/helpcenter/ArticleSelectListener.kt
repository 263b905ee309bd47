/*
 * Callback through which a row passes back the article a user tapped.
 */
package app.helpcenter

import com.jalladex.carrefouruae.data.model.helpcenter.Article

interface ArticleSelectListener {
    fun onArticleSelected(article: Article)
}
