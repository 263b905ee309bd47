/*
 * Keeps the title, description and button of the post_order_substitution_sorry_view layout for
 * callers to fill and wire; the layout has no variables, so nothing is bound from code. The
 * runtime hooks are present but inert: invalidateAll schedules an empty executeBindings, and
 * hasPendingBindings is always false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds post_order_substitution_sorry_view: the missed-substitution notice: its title, description and button. It has no variables.
 */
public class PostOrderSubstitutionSorryViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView substitutionSorryMsgTitle;
    @NonNull
    public final TextView substitutionSorryMsgDescription;
    @NonNull
    public final Button substitutionSorryButton;
    @NonNull
    private final LinearLayout mboundView0;

    public PostOrderSubstitutionSorryViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        // Views are found by id, and a missing one leaves its field null without an error here.
        this.substitutionSorryMsgTitle = root.findViewById(R.id.substitution_sorry_msg_title);
        this.substitutionSorryMsgDescription = root.findViewById(R.id.substitution_sorry_msg_description);
        this.substitutionSorryButton = root.findViewById(R.id.substitution_sorry_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules the runtime's rebind, which only calls the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No state can be pending, so this is false even before the first bind runs.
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
    public static PostOrderSubstitutionSorryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostOrderSubstitutionSorryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and added afterwards, so the returned binding always wraps
        // the layout root and never root.
        View view = inflater.inflate(R.layout.post_order_substitution_sorry_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostOrderSubstitutionSorryViewBinding bind(@NonNull View view) {
        return new PostOrderSubstitutionSorryViewBinding(null, view);
    }
}
