/*
 * Holds direct references to the three views of an earning row and offers three ways to get one:
 * inflate the layout, inflate it against an optional parent, or wrap a view that already exists.
 * Both inflate methods end in bind, which calls the constructor. The constructor looks each view
 * up by id, tags the root with the binding and schedules one rebind. No data binding variable
 * feeds these views, so any text or image on them must be set through the public fields.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds row_earning_item: one earning of an order (points or cash back): its name, the share icon and the amount. It has no variables.
 */
public class ItemEarningBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView iconShare;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Passing 0 as the last super argument declares no observed fields, which matches
     * onFieldChange always returning false. The cast throws ClassCastException if the given view
     * is not a LinearLayout.
     */
    public ItemEarningBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvName = root.findViewById(R.id.tv_name);
        this.iconShare = root.findViewById(R.id.icon_share);
        this.tvAmount = root.findViewById(R.id.tv_amount);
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
    public static ItemEarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with the parent but attachToRoot false lets the parent supply layout
        // parameters without adding the view. The view is added only when the caller asks and a
        // parent exists, so a null root with attachToRoot true returns an unattached view.
        View view = inflater.inflate(R.layout.row_earning_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemEarningBinding bind(@NonNull View view) {
        return new ItemEarningBinding(null, view);
    }
}
