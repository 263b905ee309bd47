/*
 * Gives typed access to the back button, the ComposeView that hosts the animation, and the texts
 * for the order code and delivery address. The binding fills none of them, so callers set the
 * texts, the listeners and the Compose content. It keeps no dirty flags: hasPendingBindings
 * answers false and executeBindings is empty.
 */
package postorder.ui.binding;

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
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_cancelled_summary: a cancelled express order: the back button, its animation, the order code and the delivery address. It has no variables.
 */
public class NowOrderSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    /**
     * A ComposeView shows nothing until callers give it content.
     */
    @NonNull
    public final ComposeView animationComposeView;
    @NonNull
    public final TextView orderCodeText;
    @NonNull
    public final TextView deliveryAddressText;
    @NonNull
    private final LinearLayout mboundView0;

    public NowOrderSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or bind throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.backButton = root.findViewById(R.id.back_button);
        this.animationComposeView = root.findViewById(R.id.animation_compose_view);
        this.orderCodeText = root.findViewById(R.id.order_code_text);
        this.deliveryAddressText = root.findViewById(R.id.delivery_address_text);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public static NowOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowOrderSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_now_order_cancelled_summary, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NowOrderSummaryBinding bind(@NonNull View view) {
        return new NowOrderSummaryBinding(null, view);
    }
}
