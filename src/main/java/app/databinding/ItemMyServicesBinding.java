/*
 * Holds direct references to the three views of a My services row, each found once by id, and
 * exposes the root FrameLayout. inflate creates the layout without attaching it, adds it to the
 * parent if asked, then passes the root to bind. bind looks up each child and either returns the
 * binding or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout item_my_services: a service row of My services (its tappable container,
 * the service's image and the view shown in its place).
 */
public final class ItemMyServicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final View secondaryView;

  private ItemMyServicesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemContainer,
      @NonNull ImageView serviceImage, @NonNull View secondaryView) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.serviceImage = serviceImage;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the row itself, not the parent; it
    // is added by hand below.
    View root = inflater.inflate(R.layout.item_my_services, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyServicesBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.item_container;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.secondary_view;
      View secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a FrameLayout.
      return new ItemMyServicesBinding((FrameLayout) rootView, itemContainer, serviceImage, secondaryView);
    }
    // For example, if service_image is absent, id holds R.id.service_image and the message gives
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
