/*
 * Outer RecyclerView adapter that shows one row per TransactionHistoryMonth. Each row's
 * TransactionMonthViewHolder carries its own nested transaction list, and data arrives only
 * through setMonths.
 */
package app.share.coupon;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistoryMonth;

import java.util.List;

import app.databinding.TransactionHistoryMonthItemViewBinding;

public class TransactionMonthAdapter extends RecyclerView.Adapter<TransactionMonthViewHolder> {
    /**
     * Null until setMonths runs; getItemCount reports 0 for null.
     */
    private List<TransactionHistoryMonth> months;

    @Override
    public TransactionMonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionMonthViewHolder(TransactionHistoryMonthItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TransactionMonthViewHolder holder, int position) {
        holder.bind(months.get(position));
    }

    @Override
    public int getItemCount() {
        return (months == null) ? 0 : months.size();
    }

    public void setMonths(List<TransactionHistoryMonth> months) {
        this.months = months;
        // A full refresh: it replaces the list reference and redraws every row, with no per-item
        // change animation.
        notifyDataSetChanged();
    }
}
