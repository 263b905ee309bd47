/*
 * Ties a scanner screen's views to fields and makes the included toolbar binding follow this one.
 * The static tables tell mapBindings which slots are tag-found, which hold included layouts and
 * which are id lookups, and the constructor casts the five slots. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the toolbar binding
 * after handling their own part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.CameraXBarcodeScannerView;

/**
 * Binds layout fragment_barcode_scan: the camera scanner, the compose overlay and the toolbar (included app_toolbar)
 * in its bar tb. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class FragmentBarcodeScanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tb;

  @NonNull
  public final AppToolbarBinding toolbarLayout;

  @NonNull
  public final CameraXBarcodeScannerView scannerView;

  @NonNull
  public final ComposeView composeView;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized to the five slots so each slot index can carry its own include list.
    INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    // The toolbar is included in the bar (slot 1).
    INCLUDES.setIncludes(1,
        new String[] {"app_toolbar"},
        new int[] {2},
        new int[] {R.layout.app_toolbar});
    // Slot 0, the root, and slot 1 are found by their tags; the scanner and the overlay by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.scanner_view, 3);
    VIEW_IDS.put(R.id.compose_view, 4);
  }

  @NonNull
  private final FrameLayout rootView;

  /** Bit 1 marks a full rebind. */
  private long dirtyFlags = -1L;

  public FragmentBarcodeScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private FragmentBarcodeScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tb = (LinearLayout) bindings[1];
    this.tb.setTag(null);
    // mapBindings has already built the app_toolbar binding for slot 2 from the include table, so
    // a cast is enough.
    this.toolbarLayout = (AppToolbarBinding) bindings[2];
    // Registered as contained before the first invalidateAll forwards to it.
    setContainedBinding(this.toolbarLayout);
    this.scannerView = (CameraXBarcodeScannerView) bindings[3];
    this.composeView = (ComposeView) bindings[4];
    this.rootView = (FrameLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    // Also marks the toolbar binding dirty, so a full rebind refreshes both.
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
    // With this flag clear, pending work in the toolbar binding still counts as pending.
    return toolbarLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so both bindings share one lifecycle owner.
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
    // Runs the toolbar binding's pending bindings after clearing this flag, so one executeBindings
    // on the parent updates the child too.
    executeBindingsOn(toolbarLayout);
  }
}
