/*
 * Gives an express order row its views as typed fields so callers can fill them without lookups.
 * The array constructor takes the first root and defers to the view constructor, which casts the
 * root and finds each child by id; inflate and bind reach the same constructor. Without variables,
 * the binding never reports pending work and its executeBindings is empty.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds express_order_item: one active express order in the widget: its delivery icon, status, progress and the arrival time. It has no variables.
 */
public class ExpressOrderItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView deliveryIcon;
    @NonNull
    public final TextView orderStatusTv;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout lytOrderTime;
    @NonNull
    public final TextView orderTimeTitleTv;
    @NonNull
    public final TextView orderTimeTv;
    @NonNull
    private final LinearLayout mboundView0;

    // the mapper hands the layout's root views over as an array; this layout has one root
    public ExpressOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots[0]);
    }

    /**
     * root must be a LinearLayout for the cast; every child field comes from findViewById on that
     * root, so the ids must live inside this layout.
     */
    public ExpressOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.deliveryIcon = root.findViewById(R.id.delivery_icon);
        this.orderStatusTv = root.findViewById(R.id.order_status_tv);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.divider = root.findViewById(R.id.divider);
        this.lytOrderTime = root.findViewById(R.id.lyt_order_time);
        this.orderTimeTitleTv = root.findViewById(R.id.order_time_title_tv);
        this.orderTimeTv = root.findViewById(R.id.order_time_tv);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Nothing to mark dirty, so this only schedules a rebind pass, which finds nothing
        // pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
    }

    @NonNull
    public static ExpressOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attach false so the result is the row's own root; it is added to root only
        // when attachToRoot is true and root is non-null, and either way bind gets the row view.
        View view = inflater.inflate(R.layout.express_order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ExpressOrderItemBinding bind(@NonNull View view) {
        // Each call builds a new binding, so binding the same view twice yields two objects over
        // one view tree.
        return new ExpressOrderItemBinding(null, view);
    }
}
