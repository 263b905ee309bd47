package components.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.components.R;

/**
 * A products component with category tabs: its header (title, see-all link, icon), the row of categories, the loading shimmer and the list of products of the chosen category. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class CmsRecyclerViewWithMultiCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cmsCategoriesRecyclerView;

  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  @NonNull
  public final FrameLayout shimmerView;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.cms_categories_recycler_view, 1);
    VIEW_IDS.put(R.id.cms_icon, 2);
    VIEW_IDS.put(R.id.cms_recycler_view, 3);
    VIEW_IDS.put(R.id.cms_see_all_text_view, 4);
    VIEW_IDS.put(R.id.cms_title_text_view, 5);
    VIEW_IDS.put(R.id.shimmer_view, 6);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public CmsRecyclerViewWithMultiCategoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
  }

  private CmsRecyclerViewWithMultiCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, 0(RecyclerView) bindings[1](ImageView) bindings[2](RecyclerView) bindings[3](TextView) bindings[4](TextView) bindings[5](FrameLayout) bindings[6]);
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

  private CmsRecyclerViewWithMultiCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cmsCategoriesRecyclerView,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView,
      FrameLayout shimmerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsCategoriesRecyclerView = cmsCategoriesRecyclerView;
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static CmsRecyclerViewWithMultiCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CmsRecyclerViewWithMultiCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CmsRecyclerViewWithMultiCategoriesBinding>inflateInternal(inflater, R.layout.cms_recycler_view_with_muti_categories, root, attachToRoot, component);
  }

  @NonNull
  public static CmsRecyclerViewWithMultiCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CmsRecyclerViewWithMultiCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CmsRecyclerViewWithMultiCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
    return (CmsRecyclerViewWithMultiCategoriesBinding) bind(component, view, R.layout.cms_recycler_view_with_muti_categories);
  }
}
