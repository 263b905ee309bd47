/*
 * Keeps one text view in step with a nullable title string. setTitle, or setVariable with the
 * title's id, stores the value, raises bit 1 and asks for a rebind; invalidateAll raises bit 2
 * instead. executeBindings swaps the flags out under the lock and writes the title through
 * TextViewBindingAdapter when either bit is set, so a pending title and a full refresh both end in
 * the same setText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout card_title: a section header of the payment-method list, its text bound to the
 * title variable. The root carries the tag layout/card_title_0 that the mapper checks.
 */
public class CardTitleBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView titleText;

  @Nullable
  private String title;

  /** Bit 1 marks a title change, bit 2 a full rebind. */
  private long dirtyFlags = -1L;

  public CardTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(R.id.title_text);
    // Drops the layout tag the mapper checked on the root, before setRootTag registers this
    // binding on that view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CardTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.card_title, root, attachToRoot);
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
      return this.dirtyFlags != 0L;
    }
  }

  /** 347 is BR.title. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 347) {
      // A non-String value makes this cast throw ClassCastException; null is accepted as a title.
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(347);
    super.requestRebind();
  }

  @Nullable
  public String getTitle() {
    return title;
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
    // Example: flags of 1 after setTitle give 1 & 3 = 1, and flags of 2 after invalidateAll give 2
    // & 3 = 2. Only 0, with nothing pending, skips the write.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
  }
}
