/*
 * Binds the buy-again layout: a LinearLayout root with a select-all box, a product list, a loader,
 * an add button and an included error layout. Two listeners, a loading flag and the entry list
 * arrive through typed setters that all set one dirty bit and request a rebind. Each pass sets the
 * loader's visibility from the flag and hands the list, the entries and both listeners together to
 * RecyclerBindingsKt.setBuyAgainEntries, then flushes the error binding. The caller wires the
 * select-all box and the add button.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.buyagain.Entry;
import java.util.List;
import landeria.binding.CustomErrorLayoutBinding;
import postorder.buyagain.BuyAgainAdapter;
import postorder.buyagain.QuantityActionListener;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds fragment_post_order_buy_again: the products of an order to buy again, the select-all box and the add button, with a loader and the error state.
 */
public class FragmentPostOrderBuyAgainBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox selectAllCheckbox;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView loader;
    @NonNull
    public final Button addButton;
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected QuantityActionListener mQuantityActionListener;
    @Nullable
    protected BuyAgainAdapter.SelectionListener mSelectionListener;
    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected List<Entry> mItems;

    /**
     * Starts as all ones; the constructor's invalidateAll narrows it to 0x1, the single bit every
     * setter ORs in, so any one setter reruns the whole pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPostOrderBuyAgainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.selectAllCheckbox = root.findViewById(R.id.select_all_checkbox);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.loader = root.findViewById(R.id.loader);
        this.addButton = root.findViewById(R.id.add_button);
        // Gives the included error layout its own binding, so executeBindings can flush it.
        this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Store, mark the shared bit under the lock, request a rebind. The listener reaches the list
     * only on the next pass, together with the current entries and the other listener.
     */
    public void setQuantityActionListener(@Nullable QuantityActionListener quantityActionListener) {
        this.mQuantityActionListener = quantityActionListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public QuantityActionListener getQuantityActionListener() {
        return mQuantityActionListener;
    }

    public void setSelectionListener(@Nullable BuyAgainAdapter.SelectionListener selectionListener) {
        this.mSelectionListener = selectionListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public BuyAgainAdapter.SelectionListener getSelectionListener() {
        return mSelectionListener;
    }

    /**
     * On the next pass null counts as false, so the loader stays GONE until loading is set to
     * true.
     */
    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    /**
     * Holds the list reference as passed. Changes inside the list are not observed, so call
     * setItems again to refresh.
     */
    public void setItems(@Nullable List<Entry> items) {
        this.mItems = items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public List<Entry> getItems() {
        return mItems;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a setter called mid-pass sets the bit again and schedules
            // another pass.
            mDirtyFlags = 0;
        }
        loader.setVisibility(mLoading != null && mLoading ? View.VISIBLE : View.GONE);
        // Called on every pass, whichever setter marked the bit, with all four values at once; any
        // of them may still be null here.
        RecyclerBindingsKt.setBuyAgainEntries(recyclerView, mItems, mQuantityActionListener, mSelectionListener);
        errorLayout.executePendingBindings();
    }

    @NonNull
    public static FragmentPostOrderBuyAgainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPostOrderBuyAgainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached so the parent only lends layout params, then adds the view when asked
        // and a parent exists.
        View view = inflater.inflate(R.layout.fragment_post_order_buy_again, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPostOrderBuyAgainBinding bind(@NonNull View view) {
        return new FragmentPostOrderBuyAgainBinding(null, view);
    }
}
