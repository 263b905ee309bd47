/*
 * Gives the home screen typed access to the view-all row, the loading shimmer, the included
 * component list and the bottom bar. mapBindings fills a six-slot array starting from the
 * LinearLayout root. Slot 4 is the root of an included layout, which the constructor wraps in its
 * own FtgHomeContentBinding instead of casting. That nested bind runs during construction, so a
 * missing list inside the include makes the whole home binding fail.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.zalnetix.R;
import com.jalladex.carrefouruae.zalnetix.custom.FtgBottomView;

/**
 * Binds layout ftg_fragment_home: the Food-To-Go home, its components under a "view all" row, a shimmer while they load, the cart summary bar. Views are found by id; the root carries the tag layout/ftg_fragment_home_0 that the
 * mapper checks.
 */
public class FtgFragmentHomeBinding extends ViewDataBinding {

  /**
   * Slot 4 belongs to the include and the other slots to plain views; the constructor reads each
   * one at the same index.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ftg_tv_view_all, 1);
    VIEW_IDS.put(R.id.ftg_iv_view_all, 2);
    VIEW_IDS.put(R.id.ftg_shimmer_view, 3);
    VIEW_IDS.put(R.id.ftg_layout_content, 4);
    VIEW_IDS.put(R.id.ftg_bottom_view, 5);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ftgTvViewAll;

  @NonNull
  public final ImageView ftgIvViewAll;

  @NonNull
  public final ShimmerFrameLayout ftgShimmerView;

  @NonNull
  public final FtgHomeContentBinding ftgLayoutContent;

  @NonNull
  public final FtgBottomView ftgBottomView;

  public FtgFragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private FtgFragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.ftgTvViewAll = (TextView) bindings[1];
    this.ftgIvViewAll = (ImageView) bindings[2];
    this.ftgShimmerView = (ShimmerFrameLayout) bindings[3];
    // Passes the include's root to FtgHomeContentBinding.bind, which throws NullPointerException
    // if it has no ftg_rv child. The field holds that binding, not the raw view.
    this.ftgLayoutContent = FtgHomeContentBinding.bind((View) bindings[4]);
    // This cast is to the FtgBottomView custom view, not to FtgBottomViewBinding, so the slot must
    // hold that view type.
    this.ftgBottomView = (FtgBottomView) bindings[5];
    this.rootView.setTag(null);
    // setRootTag lets later bind calls on this root return this binding through
    // DataBindingUtil.getBinding.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FtgFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.ftg_fragment_home, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FtgFragmentHomeBinding bind(@NonNull View view) {
    FtgFragmentHomeBinding existing = DataBindingUtil.getBinding(view);
    // Returns the existing binding when the root already has one, so the nested content binding is
    // not rebuilt.
    return existing != null ? existing : new FtgFragmentHomeBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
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
    // True from construction until the first executeBindings pass clears the flag.
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screens set them through the setters. */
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
