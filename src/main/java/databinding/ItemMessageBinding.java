/*
 * Holds the picture, message and description views of one message page, plus three nullable values
 * that feed them. Each setter stores its value, sets its own bit in dirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits under the object lock and writes only the
 * views whose bits were set, passing the url to MessageAdapter.loadImage. inflate builds the
 * binding directly from the inflated view with the default component.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;

import payment.view.MessageAdapter;

/**
 * Binds layout item_message, a page of the wallet onboarding: its picture (loaded from url), the
 * message and the description. Setting a variable schedules a rebind that writes it to its view.
 */
public class ItemMessageBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slots 1 to 3 follow the root in slot 0 and must agree with the casts in the private
    // constructor.
    VIEW_IDS.put(R.id.message_image, 1);
    VIEW_IDS.put(R.id.message_text, 2);
    VIEW_IDS.put(R.id.description_text, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView descriptionText;

  @Nullable
  private String mUrl;

  @Nullable
  private String mMessage;

  @Nullable
  private String mDescription;

  public ItemMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root and the three ids above; there are no included layouts, hence null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private ItemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.messageImage = (ImageView) bindings[1];
    this.messageText = (TextView) bindings[2];
    this.descriptionText = (TextView) bindings[3];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** Built straight from the inflated layout, so no mapper needs to know it. */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflating with attach false and adding the view by hand lets the parent supply layout
    // params; with a null root nothing is attached.
    View view = inflater.inflate(R.layout.item_message, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new ItemMessageBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setUrl(@Nullable String url) {
    this.mUrl = url;
    synchronized (this) {
      // Bit 1 belongs to the url; calling the setter again before the pass only overwrites mUrl,
      // so only the last value is loaded.
      dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public void setMessage(@Nullable String message) {
    this.mMessage = message;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    requestRebind();
  }

  public void setDescription(@Nullable String description) {
    this.mDescription = description;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    requestRebind();
  }

  /** Bits 1, 2, 4: url, message, description changed; all set means a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // All three bits, so the next pass writes every view even while the values are still null.
      this.dirtyFlags = 7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Values come in through the typed setters only; the generic variable path accepts none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      // The flags are copied and zeroed together under the lock, so a setter called while the
      // views are being written sets its bit again and schedules another pass instead of being
      // lost.
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    // Example: setMessage then setDescription before the pass leave flags at 6, so both texts are
    // written and the image load is skipped.
    if ((flags & 1L) != 0) {
      MessageAdapter.loadImage(messageImage, mUrl);
    }
    if ((flags & 2L) != 0) {
      messageText.setText(mMessage);
    }
    if ((flags & 4L) != 0) {
      descriptionText.setText(mDescription);
    }
  }
}
