/*
 * View binding for item_child_component that uses no data binding. bind looks up six required
 * child views by id under a FrameLayout root and stores them in final fields, and inflate inflates
 * the layout and then calls bind. A missing view stops the lookup at the first gap and throws with
 * that view's resource name, so a returned binding never holds a null view.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.components.R;

/**
 * View binding of layout item_child_component: a child card of a CMS component (container with its
 * background image, the image, title, subtitle and text).
 */
public final class ChildComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  private ChildComponentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView image,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.backgroundImage = backgroundImage;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is the FrameLayout given to bind, held separately from the six child fields.
    return rootView;
  }

  @NonNull
  public static ChildComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params, and
    // the view is added only if asked. With attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_child_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildComponentBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; for
    // example, if title is absent the break leaves id equal to R.id.title.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a FrameLayout, even when all six children
      // were found.
      return new ChildComponentBinding((FrameLayout) rootView, container, backgroundImage, image, title, subtitle, text);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
