package viewholders

import androidx.recyclerview.widget.RecyclerView
import databinding.CardTitleBinding
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState

class CardTitleViewHolder(private val binding: CardTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(paymentMethodState: PaymentMethodState?) {
        // A null state passes a null title to the binding.
        binding.setTitle(paymentMethodState?.cardTitle)
    }

}
