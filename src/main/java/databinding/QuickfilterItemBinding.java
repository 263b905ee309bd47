/*
 * View binding for quickfilter_item that wraps its root FrameLayout and the filter name view. bind
 * looks up the name view by id and throws a NullPointerException naming that id when it is absent.
 * Both inflate overloads inflate the layout and pass the result to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * View binding of layout quickfilter_item: one quick filter chip
 */
public final class QuickfilterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MafTextView tvQuickfilterName;

  private QuickfilterItemBinding(@NonNull FrameLayout rootView, @NonNull MafTextView tvQuickfilterName) {
    this.rootView = rootView;
    this.tvQuickfilterName = tvQuickfilterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickfilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickfilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; if attachToParent is true, it must be non-null.
    View root = inflater.inflate(R.layout.quickfilter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickfilterItemBinding bind(@NonNull View rootView) {
    int id;
    // When the view is found, the method returns from inside the labeled block. When it is
    // missing, the code breaks out to the shared error path below, where id still holds the id
    // that failed.
    missingId: {
      id = R.id.tv_quickfilter_name;
      MafTextView tvQuickfilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickfilterName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new QuickfilterItemBinding((FrameLayout) rootView, tvQuickfilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
