package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_notification_header, the header of the notification screens. Its one
 * variable, newCarrefourNowJourneySupported, hides the notification settings button: the new
 * Now journey reaches the settings from its own menu.
 */
@SuppressWarnings("unchecked")
public class LayoutNotificationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton imgBtnNotificationControl;

  @NonNull
  public final TextView titleText;

  @Nullable
  private Boolean newCarrefourNowJourneySupported;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.close_btn, 1);
    VIEW_IDS.put(R.id.img_btn_notification_control, 2);
    VIEW_IDS.put(R.id.title_text, 3);
  }

  /**
   * Bit 1 marks a change of newCarrefourNowJourneySupported, bit 2 a full rebind. The initial -1
   * is replaced by 2 in the constructor.
   */
  private long dirtyFlags = -1L;

  public LayoutNotificationHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private LayoutNotificationHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeButton = (ImageButton) bindings[1];
    this.imgBtnNotificationControl = (ImageButton) bindings[2];
    this.titleText = (TextView) bindings[3];
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setNewCarrefourNowJourneySupported(@Nullable Boolean newCarrefourNowJourneySupported) {
    this.newCarrefourNowJourneySupported = newCarrefourNowJourneySupported;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getNewCarrefourNowJourneySupported() {
    return newCarrefourNowJourneySupported;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Applied only when the variable was set, so a screen that hid the button itself keeps it so.
    if ((dirtyFlags & 1L) != 0 && newCarrefourNowJourneySupported != null) {
      this.imgBtnNotificationControl.setVisibility(
          Boolean.TRUE.equals(newCarrefourNowJourneySupported) ? View.GONE : View.VISIBLE);
    }
  }
}
