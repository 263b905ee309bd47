/*
 * Gives typed access to the image and name views of one service entry through the view binding
 * library, so it keeps no dirty state or variables. inflate creates the layout detached and, when
 * asked, adds it to the parent itself. bind then looks up each required view under the root and
 * returns the binding. If a view is absent, bind throws an exception naming the first id it could
 * not find.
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
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout service_component: a store service in the services list (its image and name).
 */
public final class ServiceComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final TextView serviceName;

  private ServiceComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView serviceImage,
      @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.serviceImage = serviceImage;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's own root, then adds
    // it by hand; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.service_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceComponentBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, with id holding the
    // id being looked up.
    missingId: {
      id = R.id.service_image;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ServiceComponentBinding((LinearLayout) rootView, serviceImage, serviceName);
    }
    // Turns the numeric id into its resource name for the message; for example, the message ends
    // in id/service_name when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
