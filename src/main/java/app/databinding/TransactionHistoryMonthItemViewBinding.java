/*
 * Builds and refreshes the header of one month of loyalty transactions. mapBindings fills three
 * slots, and the private constructor keeps the root, the month text and the transaction
 * RecyclerView. setMonth stores the month, raises its dirty bit and requests a rebind.
 * executeBindings takes and clears the flags under the lock and writes only the month's name. The
 * RecyclerView is exposed for other code to fill and is not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.R;
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistoryMonth;

/**
 * Binds layout transaction_history_month_item_view, one month of loyalty transactions (TransactionMonthViewHolder):
 * the variable month fills the month's name; its transactions go to transactionList through the holder's adapter.
 */
@SuppressWarnings("unchecked")
public class TransactionHistoryMonthItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 2, the list, is matched by this id; slot 1 carries a binding tag and slot 0 is the
        // root.
        VIEW_IDS.put(R.id.transaction_list, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final RecyclerView transactionList;

    @Nullable
    protected TransactionHistoryMonth mMonth;

    public TransactionHistoryMonthItemViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private TransactionHistoryMonthItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Found by id, the list has no binding tag to clear.
        this.transactionList = (RecyclerView) bindings[2];
        setRootTag(root);
        // Replaces the initializer's -1 with the full-rebind bit 0x2.
        invalidateAll();
    }

    @NonNull
    public static TransactionHistoryMonthItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<TransactionHistoryMonthItemViewBinding>inflate(inflater, R.layout.transaction_history_month_item_view, parent, attachToParent);
    }

    @Nullable
    public TransactionHistoryMonth getMonth() {
        return mMonth;
    }

    public void setMonth(@Nullable TransactionHistoryMonth month) {
        this.mMonth = month;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /** Bit 1 is month, bit 2 a full rebind. */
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
        // Every id is refused, so the month can only be set through setMonth.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Flags are read and cleared in one locked step, so a bit set meanwhile waits for the
            // next pass.
            this.dirtyFlags = 0;
        }
        TransactionHistoryMonth month = mMonth;
        // Example: a fresh binding has flags 0x2, and 0x2 & 0x3 is non-zero, so the text is
        // written even before setMonth. A null month sets the text to null, which clears it.
        if ((flags & 0x3L) != 0) {
            mboundView1.setText(month == null ? null : month.getMonth());
        }
    }
}
