/*
 * Builds and refreshes the views of one loyalty transaction row. mapBindings fills ten slots from
 * the inflated root, and setTransaction stores the transaction, raises its dirty bit and requests
 * a rebind. executeBindings then takes and clears the flags under the object's lock. When either
 * the transaction bit or the full-rebind bit is set, it writes the icon, store name, date, bill
 * amount and earned and redeemed points, the icon and date through static helpers of
 * TransactionHistoryAdapter. setVariable accepts no id, so setTransaction is the only way to give
 * this binding data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.share.coupon.TransactionHistoryAdapter;
import com.jalladex.carrefouruae.R;
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistory;

/**
 * Binds layout transaction_history_item_view, one loyalty transaction (TransactionViewHolder): the variable transaction
 * fills the store's icon and name, the date, the bill amount and the points earned and redeemed; the labels and the
 * share style are set by the holder.
 */
@SuppressWarnings("unchecked")
public class TransactionHistoryItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 7 to 9 are matched by these ids, while slots 1 to 6 are views carrying binding
        // tags and slot 0 is the root.
        VIEW_IDS.put(R.id.loyalty_info, 7);
        VIEW_IDS.put(R.id.points_label, 8);
        VIEW_IDS.put(R.id.share_label, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView transactionIcon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView nonShareView;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final LinearLayout loyaltyInfo;
    @NonNull
    public final TextView pointsLabel;
    @NonNull
    public final TextView shareLabel;

    @Nullable
    protected TransactionHistory mTransaction;

    public TransactionHistoryItemViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, six tagged views and the three id-matched views listed in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private TransactionHistoryItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.transactionIcon = (ImageView) bindings[1];
        this.transactionIcon.setTag(null);
        this.primaryText = (TextView) bindings[2];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);
        this.nonShareView = (TextView) bindings[4];
        this.nonShareView.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.loyaltyInfo = (LinearLayout) bindings[7];
        this.pointsLabel = (TextView) bindings[8];
        this.shareLabel = (TextView) bindings[9];
        setRootTag(root);
        // The dirtyFlags initializer has already run, so this replaces its -1 with 0x2 and the
        // first pass rebinds everything.
        invalidateAll();
    }

    @NonNull
    public static TransactionHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<TransactionHistoryItemViewBinding>inflate(inflater, R.layout.transaction_history_item_view, parent, attachToParent);
    }

    @Nullable
    public TransactionHistory getTransaction() {
        return mTransaction;
    }

    public void setTransaction(@Nullable TransactionHistory transaction) {
        // Only the flag update is locked, and the views are written later by the rebind pass
        // rather than here.
        this.mTransaction = transaction;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /** Bit 1 is transaction, bit 2 a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change leads to a rebind, so new values inside the same TransactionHistory
        // appear only once a dirty bit is set again, for example by setTransaction or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Reading and clearing the flags in one locked step keeps any bit set by another
            // thread after this point for the next pass.
            this.dirtyFlags = 0;
        }
        TransactionHistory transaction = mTransaction;
        // Example: after setTransaction on a bound row, flags is 0x1 and 0x1 & 0x3 is 1, so all
        // six views are written. With a null transaction, nothing is written.
        if ((flags & 0x3L) != 0 && transaction != null) {
            TransactionHistoryAdapter.setIcon(transactionIcon, transaction);
            primaryText.setText(transaction.getStoreName());
            TransactionHistoryAdapter.setDate(secondaryText, transaction.getDate());
            nonShareView.setText(transaction.getBillAmount());
            mboundView5.setText(transaction.getPointsEarned());
            mboundView6.setText(transaction.getPointsRedeem());
        }
    }
}
