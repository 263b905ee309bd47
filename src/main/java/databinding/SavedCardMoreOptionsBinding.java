/*
 * Gives typed access to the edit view, divider and delete view of the saved-card options popup.
 * Both inflate methods end in bind, which looks up each required view in turn and either builds
 * the binding or throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefour.instore.style.R;

/**
 * View binding of layout saved_card_more_options: the edit / delete popup of a saved card.
 */
public final class SavedCardMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editView;

  @NonNull
  public final View devider;

  @NonNull
  public final TextView deleteView;

  private SavedCardMoreOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView editView, @NonNull View devider, @NonNull TextView deleteView) {
    this.rootView = rootView;
    this.editView = editView;
    this.devider = devider;
    this.deleteView = deleteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedCardMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedCardMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than the
    // parent; it is added by hand only when asked.
    View root = inflater.inflate(R.layout.saved_card_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedCardMoreOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break the variable still names the view that was not
    // found.
    missingId: {
      id = R.id.edit_view;
      // Looks only below rootView, not at rootView itself.
      TextView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }
      id = R.id.delete_view;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new SavedCardMoreOptionsBinding((LinearLayout) rootView, editView, devider, deleteView);
    }
    // getResourceName yields the full name, such as package:id/devider, which goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
