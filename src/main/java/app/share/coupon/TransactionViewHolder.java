/*
 * Renders one transaction row. Data binding first fills the layout from the TransactionHistory;
 * then the code overrides labels and colours for share transfers and shows or hides the loyalty
 * info block. Share-in and share-out rows get different text but the same styling from
 * applyMshareStyle.
 */
package app.share.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistory;

import app.databinding.TransactionHistoryItemViewBinding;

public class TransactionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Compared exactly against getPointsDeductionType in bind, so spelling and case must match the
     * value in the data.
     */
    private String shareInLabel = "SHARE_IN";
    private String shareOutLabel = "SHARE_OUT";
    private String shareInOutLabel = "SHARE IN OUT";
    private TransactionHistoryItemViewBinding binding;

    public TransactionViewHolder(TransactionHistoryItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void applyMshareStyle() {
        // Used by both share branches so that their styling stays identical.
        binding.transactionIcon.setImageResource(R.drawable.ic_mshare_logo);
        binding.nonShareView.setVisibility(View.GONE);
        binding.primaryText.setTextColor(CarrefourApplication.getInstance().getResources().getColor(R.color.transaction_history_mshare_text_color));
        binding.secondaryText.setTextColor(CarrefourApplication.getInstance().getResources().getColor(R.color.transaction_history_mshare_text_color));
    }

    public void bind(TransactionHistory history) {
        binding.setTransaction(history);
        // Pending bindings run before the manual overrides below, so those overrides are set after
        // the layout's expressions have been applied.
        binding.executePendingBindings();
        // getPointsDeductionType must be non-null here. Any value other than the two share labels
        // leaves the labels and styling as the binding set them.
        if (history.getPointsDeductionType().equals(shareInLabel)) {
            binding.pointsLabel.setText(R.string.transaction_history_points_received);
            binding.shareLabel.setText(R.string.transaction_history_recieved_share);
            applyMshareStyle();
        } else if (history.getPointsDeductionType().equals(shareOutLabel)) {
            binding.pointsLabel.setText(R.string.transaction_history_points_sent);
            binding.shareLabel.setText(R.string.transaction_history_sent_share);
            applyMshareStyle();
        }

        FeatureToggleHelperImp featureToggle = FeatureToggleHelperImp.INSTANCE;
        // The loyalty info block is shown when either mshare or cashback is enabled, whatever the
        // transaction type.
        if (featureToggle.isFeatureSupported("mshare") ||
                featureToggle.isFeatureSupported("cashback")) {
            binding.loyaltyInfo.setVisibility(View.VISIBLE);
        } else {
            binding.loyaltyInfo.setVisibility(View.GONE);
        }
    }
}
