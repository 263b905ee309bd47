/*
 * Wraps the FrameLayout root of the home content layout and its single RecyclerView. The home
 * binding reaches it through its include slot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_home_content: the list of the Food-To-Go home components (included in ftg_fragment_home).
 */
public final class FtgHomeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView ftgRv;

  private FtgHomeContentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView ftgRv) {
    this.rootView = rootView;
    this.ftgRv = ftgRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload. With attachToParent true, parent must be non-null, since
   * the view is added to it after being inflated unattached.
   */
  @NonNull
  public static FtgHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ftg_home_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgHomeContentBinding bind(@NonNull View rootView) {
    // There is one required child: if ftg_rv is absent, the resource name of that id goes into the
    // NullPointerException message.
    int id = R.id.ftg_rv;
    RecyclerView ftgRv = ViewBindings.findChildViewById(rootView, id);
    if (ftgRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FtgHomeContentBinding((FrameLayout) rootView, ftgRv);
  }
}
