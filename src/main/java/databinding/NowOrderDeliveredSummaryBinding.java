/*
 * Binding for a summary layout with six looked-up views and no variables. bind always builds a new
 * instance with a null component, finding each view by id under a root that must be a
 * LinearLayout. inflate inflates without attaching and then adds the view itself when asked. The
 * rebind hooks hold no state: invalidateAll only requests a rebind, which changes nothing, and
 * hasPendingBindings is always false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.landeria.progressbar.ShipmentStatusProgressBar;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_delivered_summary: a delivered express order: its animation, the order code with its copy button, the delivery time, the progress and the address. It has no variables.
 */
public class NowOrderDeliveredSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextView orderCodeText;
    @NonNull
    public final ImageView copyButton;
    @NonNull
    public final TextView actualDateText;
    @NonNull
    public final ShipmentStatusProgressBar progressBar;
    @NonNull
    public final TextView addressText;
    @NonNull
    private final LinearLayout mboundView0;

    public NowOrderDeliveredSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast fails if the layout's root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.composeView = root.findViewById(R.id.compose_view);
        this.orderCodeText = root.findViewById(R.id.order_code_text);
        this.copyButton = root.findViewById(R.id.copy_button);
        this.actualDateText = root.findViewById(R.id.actual_date_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.addressText = root.findViewById(R.id.address_text);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No dirty mask is kept, so this just schedules an executeBindings that does nothing.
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
    public static NowOrderDeliveredSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowOrderDeliveredSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with false lets the inflater use its layout params without adding the view,
        // so the attach below happens at most once.
        View view = inflater.inflate(R.layout.fragment_now_order_delivered_summary, root, false);
        // A true attachToRoot with a null root is ignored, and the view comes back detached.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NowOrderDeliveredSummaryBinding bind(@NonNull View view) {
        // No existing binding is looked up, so calling bind twice on one view gives two bindings.
        return new NowOrderDeliveredSummaryBinding(null, view);
    }
}
