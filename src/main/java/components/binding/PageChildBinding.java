/*
 * Holds the views of page_child found by id, without data binding. inflate builds the layout and
 * passes it to bind, which looks up the content text view and wraps it together with the root
 * frame layout.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.components.R;

/**
 * View binding of layout page_child: a CMS page child shown as its text content.
 */
public final class PageChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  private PageChildBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added by hand, so the returned root
    // is the layout's own view. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.page_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageChildBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    TextView content = ViewBindings.findChildViewById(rootView, id);
    // A missing child stops binding with the id's resource name in the message. A root that is not
    // a FrameLayout fails the cast below instead.
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PageChildBinding((FrameLayout) rootView, content);
  }
}
