/*
 * Binds the layout that holds two included app-bar layouts with their own data bindings, a
 * fragment container and an included loader that uses a plain view binding. mapBindings fills a
 * five-slot array: slots 1 and 2 hold the included bindings, and slots 3 and 4 hold the container
 * and the loader's root. Invalidation and pending checks reach into both app-bar bindings, and
 * each rebind pass runs their bindings after clearing its own flag. The loader binding takes no
 * part in that.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds login_layout (LoginActivity): the two headers (app and mall), the loader and the host of the sign-in screens.
 */
@SuppressWarnings("unchecked")
public class LoginLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit under slot 0, the root, and take slots 1 and 2 in the order of the
        // layout names and ids given here.
        INCLUDES.setIncludes(0, new String[] {"app_bar_maf", "app_bar_carrefour"}, new int[] {1, 2}, new int[] {R.layout.app_bar_maf, R.layout.app_bar_carrefour});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.nav_fragment, 3);
        VIEW_IDS.put(R.id.v2, 4);
    }

    @NonNull
    public final AppBarMafBinding mafHeader;
    @NonNull
    public final AppBarCarrefourBinding carrefourHeader;
    @NonNull
    public final FragmentContainerView navFragment;
    @NonNull
    public final LoginLoaderV2Binding v2;

    public LoginLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private LoginLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the included layouts, then the views found by id.
        super(bindingComponent, root, 0);
        this.mafHeader = (AppBarMafBinding) bindings[1];
        // Registering the child ties it to this binding, so a rebind the header asks for is run
        // through this parent's pass.
        setContainedBinding(this.mafHeader);
        this.carrefourHeader = (AppBarCarrefourBinding) bindings[2];
        setContainedBinding(this.carrefourHeader);
        this.navFragment = (FragmentContainerView) bindings[3];
        // v2 is found by id, not as a data-binding include, so it is wrapped with
        // LoginLoaderV2Binding.bind, which needs the view to be a FrameLayout holding the backdrop
        // image.
        this.v2 = LoginLoaderV2Binding.bind((View) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The children are invalidated too, so one invalidateAll on this binding refreshes both
        // headers as well.
        mafHeader.invalidateAll();
        carrefourHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (mafHeader.hasPendingBindings()) {
            return true;
        }
        if (carrefourHeader.hasPendingBindings()) {
            return true;
        }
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings now, inside this pass, instead of
        // leaving them for a pass of its own.
        executeBindingsOn(mafHeader);
        executeBindingsOn(carrefourHeader);
    }
}
