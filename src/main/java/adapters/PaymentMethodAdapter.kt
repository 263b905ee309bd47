package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jaltetia.JalteTiaViewModel
import app.ui.views.CardEntryView
import app.ui.views.InStoreDebitCardView
import app.ui.views.InStorePayView
import app.ui.views.SavedCardView
import app.ui.views.SharePointsRedemptionView
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import databinding.CardTitleBinding
import listeners.OnPaymentOptionClickListener
import listeners.PaymentButtonStatusListener
import listeners.SavedCardMoreOptionClickListener
import viewholders.AddNewCardViewHolder
import viewholders.CardTitleViewHolder
import viewholders.DebitCardViewHolder
import viewholders.InStorePayViewHolder
import viewholders.SavedCardViewHolder
import viewholders.ShareRedemptionViewHolder

/**
 * The rows of the in-store payment screen, one per PaymentMethodState, by its view type as
 * PaymentModeViewModel builds them: 1 the new-card form, 2, 3 and 6 paying in the store (POS,
 * valet trolley, self checkout), 5 a saved card, 7 share-points redemption, 8 and 9 the local
 * debit schemes (KNET, BENEFITPAY), negative types the section headers.
 */
class PaymentMethodAdapter(
    private var paymentMethods: List<PaymentMethodState>,
    private val onPaymentOptionClickListener: OnPaymentOptionClickListener,
    private val sharePointRedemptionViewModel: JalteTiaViewModel,
    private val paymentButtonStatusListener: PaymentButtonStatusListener,
    private val savedCardMoreOptionClickListener: SavedCardMoreOptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The new-card form's view, once its row has been created. */
    var cardEntryView: CardEntryView? = null
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(methods: List<PaymentMethodState>) {
        paymentMethods = methods
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = paymentMethods.size

    override fun getItemViewType(position: Int): Int = paymentMethods[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The in-store and debit rows send the method of the row they were created for.
        val paymentMethod = paymentMethods.firstOrNull { it.viewType == viewType }?.type.orEmpty()
        return when (viewType) {
            1 -> AddNewCardViewHolder(
                CardEntryView(context).also { cardEntryView = it },
                onPaymentOptionClickListener,
                paymentButtonStatusListener
            )
            2, 3, 6 -> InStorePayViewHolder(
                InStorePayView(context), onPaymentOptionClickListener, paymentMethod, sharePointRedemptionViewModel
            )
            5 -> SavedCardViewHolder(SavedCardView(context), onPaymentOptionClickListener, savedCardMoreOptionClickListener)
            7 -> ShareRedemptionViewHolder(
                SharePointsRedemptionView(context), sharePointRedemptionViewModel, onPaymentOptionClickListener
            )
            8, 9 -> DebitCardViewHolder(InStoreDebitCardView(context), onPaymentOptionClickListener, paymentMethod)
            else -> CardTitleViewHolder(CardTitleBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val state = paymentMethods[position]
        when (holder) {
            is AddNewCardViewHolder -> holder.bind(state)
            is InStorePayViewHolder -> holder.bind(state)
            is SavedCardViewHolder -> holder.bind(state)
            is ShareRedemptionViewHolder -> holder.bind(state, sharePointRedemptionViewModel)
            is DebitCardViewHolder -> holder.bind(state)
            is CardTitleViewHolder -> holder.bind(state)
        }
    }
}
