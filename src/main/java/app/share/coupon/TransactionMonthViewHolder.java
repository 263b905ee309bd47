/*
 * Binds one month of transaction history, including a nested RecyclerView of that month's
 * individual transactions.
 */
package app.share.coupon;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistoryMonth;

import app.databinding.TransactionHistoryMonthItemViewBinding;

public class TransactionMonthViewHolder extends RecyclerView.ViewHolder {
    private TransactionHistoryMonthItemViewBinding binding;

    private TransactionHistoryAdapter transactionAdapter;

    public TransactionMonthViewHolder(TransactionHistoryMonthItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The inner adapter is created once per holder and reused when the holder is recycled for
        // another month; bind only swaps its list.
        transactionAdapter = new TransactionHistoryAdapter();
        binding.transactionList.setAdapter(transactionAdapter);
    }

    public void bind(TransactionHistoryMonth history) {
        transactionAdapter.setTransactions(history.getTransactions());
        binding.setMonth(history);
        // Applies the month binding at once instead of waiting for the next frame.
        binding.executePendingBindings();
    }
}
