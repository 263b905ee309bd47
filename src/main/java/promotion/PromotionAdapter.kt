/*
 * Shows promotion headers and promotion detail cards in a RecyclerView through adapter delegates,
 * one delegate per PromotionModel subtype. The adapter keeps its own mutable list and hands that
 * same list to the base adapter. clear and replaceItems change that list and then call
 * notifyDataSetChanged, so everything is redrawn. Clicks on a detail card go to an optional
 * PromotionClickListener, which is set after construction.
 */
package promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel
import app.databinding.BasePromotionCardBinding
import app.databinding.PromotionHeaderBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import listeners.PromotionClickListener
import app.promotion.ui.PromotionDetailViewHolder
import app.promotion.ui.PromotionHeaderViewHolder

class PromotionAdapter : ListDelegationAdapter<List<PromotionModel>>() {

    /**
     * This is the backing list, shared with the base adapter by reference. Within this class only
     * clear and replaceItems change it.
     */
    private val items = mutableListOf<PromotionModel>()
    /**
     * This stays null until setClickListener is called, and the safe calls drop any click that
     * happens before then.
     */
    private var listener: PromotionClickListener? = null

    init {
        delegatesManager.addDelegate(PromotionHeaderDelegate())
            .addDelegate(PromotionDetailDelegate())

        // Hands the backing list to the base adapter up front, so later changes to items are what
        // it displays.
        setItems(items)
    }

    fun clear() {
        items.clear()
        setItems(items)
        notifyDataSetChanged()
    }

    /**
     * With clearPrevious false the data is appended, so 3 existing items plus 2 new ones gives 5.
     * With true the list becomes exactly data.
     */
    fun replaceItems(data: List<PromotionModel>, clearPrevious: Boolean) {
        if (clearPrevious) {
            items.clear()
        }
        items.addAll(data)
        setItems(items)
        notifyDataSetChanged()
    }

    fun setClickListener(callback: PromotionClickListener) {
        listener = callback
    }

    inner class PromotionDetailDelegate :
        AbsListItemAdapterDelegate<PromotionModel.PromotionDetail, PromotionModel, PromotionDetailViewHolder>() {

        override fun isForViewType(
            item: PromotionModel,
            items: List<PromotionModel>,
            position: Int
        ): Boolean = item is PromotionModel.PromotionDetail

        override fun onCreateViewHolder(parent: ViewGroup): PromotionDetailViewHolder {
            val binding = BasePromotionCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PromotionDetailViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: PromotionModel.PromotionDetail,
            viewHolder: PromotionDetailViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bindPromotionDetail(item)
            // The listeners are set again on every bind, so a recycled holder always reports the
            // item it now shows. Both the catalog button and the whole card report
            // onPromotionSelected, while the download icon reports onPromotionPublished.
            viewHolder.binding.btnViewCatalog.setOnClickListener { notifyPrimaryAction(item) }
            viewHolder.binding.ivDownloadPromotion.setOnClickListener { notifySecondaryAction(item) }
            viewHolder.binding.promotionCardLayout.setOnClickListener { notifyTertiaryAction(item) }
        }

        private fun notifyPrimaryAction(item: PromotionModel.PromotionDetail) {
            listener?.onPromotionSelected(item)
        }

        private fun notifySecondaryAction(item: PromotionModel.PromotionDetail) {
            listener?.onPromotionPublished(item)
        }

        private fun notifyTertiaryAction(item: PromotionModel.PromotionDetail) {
            listener?.onPromotionSelected(item)
        }
    }

    inner class PromotionHeaderDelegate :
        AbsListItemAdapterDelegate<PromotionModel.PromotionHeader, PromotionModel, PromotionHeaderViewHolder>() {

        override fun isForViewType(
            item: PromotionModel,
            items: List<PromotionModel>,
            position: Int
        ): Boolean = item is PromotionModel.PromotionHeader

        override fun onCreateViewHolder(parent: ViewGroup): PromotionHeaderViewHolder {
            val binding = PromotionHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PromotionHeaderViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: PromotionModel.PromotionHeader,
            viewHolder: PromotionHeaderViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bindHeader(item)
        }
    }
}
