/*
 * Finds the views of the video overlay layout and keeps them as fields. inflate builds the layout
 * without attaching it, adds it to the parent if asked, and passes the root to bind. bind looks up
 * the close button, coach mark, skip button and video view in that order. It returns a binding
 * only when all four exist and otherwise throws, naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout video_layout: the categories tutorial overlay with its looping video, the
 * coach mark around it and its close and skip buttons.
 */
public final class VideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout coachMarkView;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final VideoView videoView;

  private VideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout coachMarkView, @NonNull TextView skipButton, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coachMarkView = coachMarkView;
    this.skipButton = skipButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout params; attaching
    // happens separately below, and a true attachToParent needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        // Breaking out leaves id holding the missing view's id, which the code after the block
        // turns into its resource name.
        break missingId;
      }
      id = R.id.coach_mark_view;
      FrameLayout coachMarkView = ViewBindings.findChildViewById(rootView, id);
      if (coachMarkView == null) {
        break missingId;
      }
      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // The cast needs the layout's root view to be a FrameLayout.
      return new VideoLayoutBinding((FrameLayout) rootView, closeButton, coachMarkView, skipButton,
          videoView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    // Example: with the skip button absent, the first two lookups succeed, id is left as the skip
    // button's id, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
