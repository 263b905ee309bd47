package app.payment.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.cards.databinding.CardItemBinding

/**
 * Each callback is optional; when one is null the matching tap does nothing.
 */
class CardListAdapter(
    private val onCardSelected: ((cardInfo: CardInfo) -> Unit)?,
    private val onDeleteCard: ((cardInfo: CardInfo, isSingleCard: Boolean) -> Unit)?,
    private val onCardClicked: ((cardInfo: CardInfo) -> Unit)?,
) :
    RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    private var cards: List<CardInfo> = emptyList()

    /**
     * notifyDataSetChanged rebinds every row with no per-item diff or animation.
     */
    fun setCards(cardList: List<CardInfo>) {
        this.cards = cardList
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // isSelected comes from row parity: positions 0, 2 and 4 get true, while 1 and 3 get
        // false.
        holder.bind(cards[position], position % 2 == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemBinding = CardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardViewHolder(itemBinding)
    }

    inner class CardViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Listeners are set once per holder and look up the card at click time, so a recycled
            // holder acts on its current row. isSingleCard (sent with a delete) is true only when
            // the list holds exactly one card.
            binding.selectArea.setOnClickListener { view ->
                cards.getOrNull(bindingAdapterPosition)?.let { onCardSelected?.invoke(it) }
            }
            binding.deleteButton.setOnClickListener { view ->
                cards.getOrNull(bindingAdapterPosition)?.let { onDeleteCard?.invoke(it, cards.size == 1) }
            }
        }

        override fun onClick(v: View?) {
            cards.getOrNull(bindingAdapterPosition)?.let { onCardClicked?.invoke(it) }
        }

        /**
         * A null isDefault counts as not default, so such a card also gets this holder.
         */
        fun bind(cardInfo: CardInfo, isEvenListItem: Boolean) {
            binding.cardInfo = cardInfo
            binding.isSelected = isEvenListItem
            // Only cards that are not the default one react to taps on the card state
            binding.cardState.viewHolder = if (cardInfo.isDefault != true) this else null
        }
    }
}
