/*
 * Binding for a summary layout with five views found by id and no variables or dirty state.
 * inflate, bind and the public constructor all end in the same field lookup. bind passes a null
 * component and creates a fresh instance on each call, and the rebind hooks do nothing beyond
 * scheduling.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_delivery_failed_summary: an express order whose delivery failed: its animation, the order code with its copy button, the second action and the support line. It has no variables.
 */
public class NowOrderDeliveryFailedSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextView orderCodeText;
    @NonNull
    public final ImageView copyOrderButton;
    @NonNull
    public final Button secondActionButton;
    @NonNull
    public final TextView supportText;
    @NonNull
    private final LinearLayout mboundView0;

    public NowOrderDeliveryFailedSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is kept as a LinearLayout; any other root type makes this cast throw.
        this.mboundView0 = (LinearLayout) root;
        this.composeView = root.findViewById(R.id.compose_view);
        this.orderCodeText = root.findViewById(R.id.order_code_text);
        this.copyOrderButton = root.findViewById(R.id.copy_order_button);
        this.secondActionButton = root.findViewById(R.id.second_action_button);
        this.supportText = root.findViewById(R.id.support_text);
        setRootTag(root);
        // This only schedules a rebind; executeBindings is empty, so the views keep whatever the
        // layout set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing is ever pending.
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
    public static NowOrderDeliveryFailedSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowOrderDeliveryFailedSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params only; adding the view to it is left to the check
        // below.
        View view = inflater.inflate(R.layout.fragment_now_order_delivery_failed_summary, root, false);
        // Both conditions are needed: asking to attach with no parent returns a detached view
        // instead.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NowOrderDeliveryFailedSummaryBinding bind(@NonNull View view) {
        // Every call builds a new binding, even for a view that already has one.
        return new NowOrderDeliveryFailedSummaryBinding(null, view);
    }
}
