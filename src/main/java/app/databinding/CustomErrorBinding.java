/*
 * Wraps an inflated error-state layout so callers reach its image, two message texts and retry
 * button as typed fields instead of repeated findViewById calls. Both inflate methods end in bind,
 * and a root that is already inflated can go straight to bind. bind resolves each child by id once
 * and hands them to the private constructor, so every public field is non-null once a binding
 * exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.landeria.R;

/**
 * View binding of layout custom_error: an error state: its image, two message lines and the retry button
 */
public final class CustomErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMsgText;

  @NonNull
  public final TextView errorMsgTwoText;

  @NonNull
  public final TextView errorButton;

  private CustomErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImage, @NonNull TextView errorMsgText, @NonNull TextView errorMsgTwoText, @NonNull TextView errorButton) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorMsgText = errorMsgText;
    this.errorMsgTwoText = errorMsgTwoText;
    this.errorButton = errorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards still lets the parent supply layout
    // params while attaching only when asked.
    View root = inflater.inflate(R.layout.custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomErrorBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the id
    // that was not found; it returns only when all four views exist.
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_msg_text;
      TextView errorMsgText = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgText == null) {
        break missingId;
      }

      id = R.id.error_msg_two_text;
      TextView errorMsgTwoText = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTwoText == null) {
        break missingId;
      }

      id = R.id.error_button;
      TextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CustomErrorBinding((LinearLayout) rootView, errorImage, errorMsgText, errorMsgTwoText, errorButton);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
