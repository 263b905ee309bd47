/*
 * Binds the more-questions section layout, whose only named view is a RecyclerView. mapBindings
 * puts the root in slot 0 and the list in slot 1 through VIEW_IDS. With no variables, setVariable
 * refuses every id and executeBindings only clears the dirty flag. Callers get an instance from
 * inflate, which goes through the library's inflateInternal with the default component, or from
 * bind on an existing root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_more_questions_section: the list of further ways to reach customer care.
 */
@SuppressWarnings("unchecked")
public class FragmentMoreQuestionsSectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps the list's id to slot 1. The size 2 passed to mapBindings must stay one greater
        // than the highest slot used here.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.more_questions_recycler_view, 1);
    }

    public FragmentMoreQuestionsSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private FragmentMoreQuestionsSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMoreQuestionsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates through DataBindingUtil, which builds this binding from the
        // layout id and also handles the attach flag.
        return ViewDataBinding.<FragmentMoreQuestionsSectionBinding>inflateInternal(inflater, R.layout.fragment_more_questions_section, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreQuestionsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMoreQuestionsSectionBinding bind(@NonNull View view) {
        // The cast depends on the layout id resolving to this class, so view must be the root of
        // fragment_more_questions_section.
        return (FragmentMoreQuestionsSectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_more_questions_section);
    }
}
