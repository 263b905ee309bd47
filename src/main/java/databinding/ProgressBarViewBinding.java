/*
 * View binding for progress_bar_view that wraps its root FrameLayout and the loader image, which
 * it finds by id when binding. Both inflate overloads inflate the layout and pass the result to
 * bind. bind fails at once with a NullPointerException naming the id if the loader view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysanex.base.R;

/**
 * View binding of layout progress_bar_view: the loader overlay that ProgressLoaderHelper puts over
 * an activity's content.
 */
public final class ProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView botPLoader;

  private ProgressBarViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView botPLoader) {
    this.rootView = rootView;
    this.botPLoader = botPLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.progress_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarViewBinding bind(@NonNull View rootView) {
    ImageView botPLoader = ViewBindings.findChildViewById(rootView, R.id.bot_p_loader);
    if (botPLoader == null) {
      // getResourceName turns the numeric id into its resource name, so the message says which
      // view is missing.
      String missingId = rootView.getResources().getResourceName(R.id.bot_p_loader);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ProgressBarViewBinding((FrameLayout) rootView, botPLoader);
  }
}
