/*
 * RecyclerView adapter for one month's list of loyalty transactions, filled by
 * TransactionMonthViewHolder through setTransactions. Each row inflates
 * TransactionHistoryItemViewBinding and leaves the drawing to TransactionViewHolder.bind. The two
 * static helpers format a transaction date and load an icon chosen by feature toggle; they hold no
 * adapter state.
 */
package app.share.coupon;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.landeria.R;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.cysanex.base.utils.DateMillisUtils;
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistory;

import session.AppSession;

import java.util.List;

import com.cysanex.base.utils.ImageUtils;
import app.databinding.TransactionHistoryItemViewBinding;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionViewHolder> {


    /**
     * Stays null until setTransactions runs. getItemCount treats null as an empty list, so no bind
     * happens before data arrives.
     */
    private List<TransactionHistory> items;

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(TransactionHistoryItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public static void setDate(TextView textView, String date) {
        // Converts from the yyyy-MM-dd HH:mm:ss pattern to dd MMMM yyyy, which is a two-digit day,
        // the full month name and a four-digit year.
        textView.setText(DateMillisUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy"));
    }

    public static void setIcon(ImageView imageView, TransactionHistory transactionHistory) {
        FeatureToggleHelperImp featureToggle = FeatureToggleHelperImp.INSTANCE;
        // mshare is checked first, so when both toggles are on, the small placeholder is used.
        // With neither toggle on, nothing is loaded into the view.
        if (featureToggle.isFeatureSupported("mshare")) {
            ImageUtils.loadImgWithPlaceHolderGlide(AppSession.getContext(), transactionHistory.getIconURL(), R.drawable.place_holder_background_small, imageView);
        } else if (featureToggle.isFeatureSupported("cashback")) {
            ImageUtils.loadImgWithPlaceHolderGlide(AppSession.getContext(), transactionHistory.getIconURL(), com.cysanex.base.R.drawable.ic_new_myclub_logo, imageView);
        }
    }

    public void setTransactions(List<TransactionHistory> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
