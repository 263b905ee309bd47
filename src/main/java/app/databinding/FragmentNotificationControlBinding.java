package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.braze.view.customviews.BrazeEmptyCardView;

/**
 * Binds layout fragment_notification_control (NotificationControlFragment): the included header
 * (bound by LayoutNotificationHeaderBinding), the settings list under its title, the error card
 * and the loader. It declares no variables of its own.
 */
@SuppressWarnings("unchecked")
public class FragmentNotificationControlBinding extends ViewDataBinding {
  @NonNull
  public final BrazeEmptyCardView brazeEmptyCard;

  @NonNull
  public final LayoutNotificationHeaderBinding header;

  @NonNull
  public final FrameLayout loaderContainer;

  @NonNull
  public final RecyclerView recyNotificationList;

  @NonNull
  public final TextView textTitle;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the others by their ids. The included header's root
    // carries the include's id and gets its own binding.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.braze_empty_card, 1);
    VIEW_IDS.put(R.id.header, 2);
    VIEW_IDS.put(R.id.loader_container, 3);
    VIEW_IDS.put(R.id.recy_notification_list, 4);
    VIEW_IDS.put(R.id.text_title, 5);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentNotificationControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private FragmentNotificationControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.brazeEmptyCard = (BrazeEmptyCardView) bindings[1];
    this.header = new LayoutNotificationHeaderBinding(bindingComponent, (View) bindings[2]);
    setContainedBinding(this.header);
    this.loaderContainer = (FrameLayout) bindings[3];
    this.recyNotificationList = (RecyclerView) bindings[4];
    this.textTitle = (TextView) bindings[5];
    ((FrameLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    this.header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return this.header.hasPendingBindings();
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
    executeBindingsOn(this.header);
  }
}
