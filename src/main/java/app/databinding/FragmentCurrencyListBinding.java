/*
 * Builds the binding for the currency list layout: a LinearLayout root holding an included toolbar
 * layout, a loading container and a RecyclerView. The static tables tell mapBindings to put the
 * toolbar's own binding in slot 1 and the two views found by id in slots 2 and 3, and the
 * constructor casts those slots into public fields. This layout has no expressions of its own.
 * Invalidation, pending checks, lifecycle owner and execution are each passed on to the toolbar
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.cysanex.base.utils.LoadingContentContainer;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_currency_list: the toolbar (included layout_currency_toolbar), the loading container and
 * the currency list in it. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class FragmentCurrencyListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCurrencyToolbarBinding toolbarLayout;

  @NonNull
  public final LoadingContentContainer loadingView;

  @NonNull
  public final RecyclerView currencyList;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized 4 to match the slot count given to mapBindings: root, toolbar, loading view and list.
    INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    // The toolbar is included in the root (slot 0).
    INCLUDES.setIncludes(0,
        new String[] {"layout_currency_toolbar"},
        new int[] {1},
        new int[] {R.layout.layout_currency_toolbar});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.loading_view, 2);
    VIEW_IDS.put(R.id.currency_list, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  /** Bit 1 marks a full rebind. */
  private long dirtyFlags = -1L;

  public FragmentCurrencyListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private FragmentCurrencyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    this.toolbarLayout = (LayoutCurrencyToolbarBinding) bindings[1];
    // Registers the toolbar as a child of this binding, so the two are treated as one tree.
    setContainedBinding(this.toolbarLayout);
    this.loadingView = (LoadingContentContainer) bindings[2];
    this.currencyList = (RecyclerView) bindings[3];
    setRootTag(root);
    // Runs last because it calls toolbarLayout.invalidateAll; called before slot 1 was cast, the
    // field would still be null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // True if either this binding or the toolbar still has work: flags at 0 here with a dirty
    // toolbar still gives true.
    return toolbarLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on, so the toolbar binding runs under the same lifecycle.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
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
    // Flushes the toolbar binding's pending work in the same pass as this one.
    executeBindingsOn(toolbarLayout);
  }
}
