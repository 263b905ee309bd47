package app.helpcenter.callbacks

import com.jalladex.carrefouruae.data.model.helpcenter.Article

/*
     Callback for operating with selected article
 */
interface ArticleSelectionListener {
    /**
     * query may be null, so an article can be selected without a query.
     */
    fun onArticleSelected(query: String?, article: Article)
}
