/*
 * Lists help-centre sections, each as a titled card holding its own nested ArticleAdapter.
 * Sections without articles stay in the data but are bound as zero-sized, gone rows, so positions
 * still match the list while nothing shows. Article taps come up through the nested adapter and go
 * to the ArticleSelectionListener together with the section title. setSections replaces the shown
 * list and redraws every row.
 */
package app.helpcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCustomerCareArticleBinding
import app.helpcenter.callbacks.ArticleSelectionListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.Section
import com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity

class SectionAdapter(
    private val context: Context,
    private val sections: List<Section>,
    private val listener: ArticleSelectionListener
) : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {
    /**
     * Starts as the constructor list and is replaced as a whole by setSections.
     */
    private var visibleSections = sections

    inner class SectionViewHolder(private val binding: ItemCustomerCareArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once from the inflated layout. A holder collapsed to 0 by 0 for an empty
         * section gets its real size back from these fields when it is reused for a non-empty one.
         */
        private val itemWidth = binding.root.layoutParams.width
        private val itemHeight = binding.root.layoutParams.height

        fun bindSection(context: Context, tileData: Section) {
            if (tileData.articles.size > 0) {
                itemView.layoutParams?.let {
                    it.width = itemWidth
                    it.height = itemHeight
                    itemView.layoutParams = it
                }
                itemView.visibility = View.VISIBLE
                binding.tvTitle.text = tileData.title
                binding.rvArticles.adapter =
                    ArticleAdapter(context, tileData.articles, object : ArticleSelectListener {
                        override fun onArticleSelected(article: Article) {
                            // A tap is dropped when the section has no title.
                            tileData.title?.let { title ->
                                listener.onArticleSelected(title, article)
                            }
                        }
                    })

                binding.tvRedirect.setGone()

                // Launches only when both redirectUrl and redirectTitle are non-null; otherwise
                // the tap does nothing.
                binding.tvRedirect.setOnClickListener {
                    val redirectUrl = tileData.redirectUrl
                    if (redirectUrl != null) {
                        val redirectTitle = tileData.redirectTitle
                        if (redirectTitle != null)
                            AirtleDetailRedirectActivity.launch(
                                context, redirectUrl, redirectTitle
                            )
                    }
                }
            } else {
                // These new params replace the originals, which is why the size fields above are
                // kept.
                itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
                itemView.setGone()
            }
        }
    }

    override fun getItemCount(): Int {
        return visibleSections.size
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bindSection(context, visibleSections[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding: ItemCustomerCareArticleBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_customer_care_article,
                parent,
                false
            )
        return SectionViewHolder(binding)
    }

    fun setSections(sectionList: List<Section>) {
        visibleSections = sectionList
        notifyDataSetChanged()
    }
}
