/*
 * Inflates or binds the categories layout and exposes its menu list and page host as fields. The
 * static inflate and bind methods fill in the default component and hand off to ViewDataBinding's
 * inflateInternal and bind for this layout id. The public constructor runs mapBindings over three
 * slots and passes slots 1 and 2 through a chained constructor that stores them, then clears the
 * root tag and schedules the first rebind. Rebind state is one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * The categories screen: the menu of top categories on the start side and the chosen category's page beside it. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class FragmentCategoriesRedesignBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView aggregatorMenu;

  @NonNull
  public final FrameLayout categoriesHost;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.aggregator_menu, 1);
    VIEW_IDS.put(R.id.categories_host, 2);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentCategoriesRedesignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the tagged root at 0 and the two ids at 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private FragmentCategoriesRedesignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Chains to the constructor below so both final fields are assigned before the root tag is
    // cleared and invalidateAll runs.
    this(bindingComponent, root, 0,
        (RecyclerView) bindings[1],
        (FrameLayout) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  /**
   * No observable field can change, because the local field count passed up is 0.
   */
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

  /**
   * Takes views the caller has already cast; since this constructor calls super, the field
   * initializers, dirtyFlags included, run here rather than in the chaining constructor.
   */
  private FragmentCategoriesRedesignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView aggregatorMenu,
      FrameLayout categoriesHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aggregatorMenu = aggregatorMenu;
    this.categoriesHost = categoriesHost;
  }

  @NonNull
  public static FragmentCategoriesRedesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCategoriesRedesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_categories_redesign under root, attaching it only
    // when attachToRoot is true, and returns its binding cast to this type.
    return ViewDataBinding.<FragmentCategoriesRedesignBinding>inflateInternal(inflater, R.layout.fragment_categories_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoriesRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a container are not applied and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentCategoriesRedesignBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCategoriesRedesignBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast assumes it came from
    // fragment_categories_redesign.
    return (FragmentCategoriesRedesignBinding) bind(component, view, R.layout.fragment_categories_redesign);
  }
}
