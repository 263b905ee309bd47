package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_error_page, the page-not-found screen: its title and contact text, the
 * way home, the top categories and the included recommended products (error_page_layout, bound by
 * LayoutErrorPageListBinding). It declares no variables, so its only work is finding the views
 * once.
 */
@SuppressWarnings("unchecked")
public class FragmentErrorPageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoHome;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final LayoutErrorPageListBinding errorPageLayout;

  @NonNull
  public final LinearLayout llTopCategories;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvErrorTitle;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the others by their ids. The included list's root
    // carries the include's id and gets its own binding.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.tv_error_title, 1);
    VIEW_IDS.put(R.id.tv_contact_us, 2);
    VIEW_IDS.put(R.id.btn_go_home, 3);
    VIEW_IDS.put(R.id.ll_top_categories, 4);
    VIEW_IDS.put(R.id.categories_recycler_view, 5);
    VIEW_IDS.put(R.id.error_page_layout, 6);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentErrorPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
  }

  private FragmentErrorPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvErrorTitle = (TextView) bindings[1];
    this.tvContactUs = (TextView) bindings[2];
    this.btnGoHome = (Button) bindings[3];
    this.llTopCategories = (LinearLayout) bindings[4];
    this.categoriesRecyclerView = (RecyclerView) bindings[5];
    this.errorPageLayout = new LayoutErrorPageListBinding(bindingComponent, (View) bindings[6]);
    setContainedBinding(this.errorPageLayout);
    ((NestedScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    this.errorPageLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return this.errorPageLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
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
    executeBindingsOn(this.errorPageLayout);
  }
}
