/*
 * Binding for cms_recycler_view_without_padding that holds six typed views, finds them itself and
 * offers the factory methods. The public constructor gets seven slots from mapBindings. The middle
 * constructor casts slots 1 to 6 into the field constructor, which stores them. It then clears the
 * root's tag, registers the binding on the root and requests a rebind. After that only a dirty
 * flag changes: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears
 * it.
 */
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
 * A products carousel component without side padding: its header (title, sponsored label, see-all link, icon), the loading shimmer and the list of products. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class CmsRecyclerViewWithoutPaddingBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView sponsoredTitle;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // No included layouts, so no nested binding is created.
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    // The constructor casts by these slot numbers: 1 cmsIcon, 2 cmsRecyclerView, 3 the see-all
    // text, 4 the title, 5 shimmerView, 6 sponsoredTitle.
    VIEW_IDS.put(R.id.cms_icon, 1);
    VIEW_IDS.put(R.id.cms_recycler_view, 2);
    VIEW_IDS.put(R.id.cms_see_all_text_view, 3);
    VIEW_IDS.put(R.id.cms_title_text_view, 4);
    VIEW_IDS.put(R.id.shimmer_view, 5);
    VIEW_IDS.put(R.id.sponsored_title, 6);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public CmsRecyclerViewWithoutPaddingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 and the six ids above; an index of seven or more in VIEW_IDS
    // would not fit.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
  }

  private CmsRecyclerViewWithoutPaddingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException on a view of another type, and a missing id leaves its
    // field null. The field constructor also runs the dirtyFlags initializer, so invalidateAll
    // below overwrites that -1.
    this(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (RecyclerView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (FrameLayout) bindings[5],
        (TextView) bindings[6]);
    ((LinearLayout) bindings[0]).setTag(null);
    // The root must be a LinearLayout for the cast above. Its layout tag is cleared and this
    // binding is attached in its place.
    setRootTag(root);
    // Sets the flag to 1 and requests the first rebind, which only clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites any pending value with 1.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, and again after each
      // invalidateAll.
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every id as handled and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The field count is 0, so no observable field is ever watched.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears the flag under the lock; no view is written.
      this.dirtyFlags = 0;
    }
  }

  private CmsRecyclerViewWithoutPaddingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView,
      FrameLayout shimmerView,
      TextView sponsoredTitle) {
    // _localFieldCount arrives as 0 from the middle constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
    this.shimmerView = shimmerView;
    this.sponsoredTitle = sponsoredTitle;
  }

  @NonNull
  public static CmsRecyclerViewWithoutPaddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CmsRecyclerViewWithoutPaddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root when attachToRoot is true, and returns its binding.
    return ViewDataBinding.<CmsRecyclerViewWithoutPaddingBinding>inflateInternal(inflater, R.layout.cms_recycler_view_without_padding, root, attachToRoot, component);
  }

  @NonNull
  public static CmsRecyclerViewWithoutPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the root somewhere itself, and
    // until then the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  public static CmsRecyclerViewWithoutPaddingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CmsRecyclerViewWithoutPaddingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from cms_recycler_view_without_padding.
    return (CmsRecyclerViewWithoutPaddingBinding) bind(component, view, R.layout.cms_recycler_view_without_padding);
  }
}
