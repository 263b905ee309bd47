/*
 * Declares the view fields and static entry points shared with the concrete subclass. inflate and
 * bind take an optional binding component, falling back to DataBindingUtil's default. Both
 * delegate to ViewDataBinding, which creates the binding registered for the layout. The
 * constructor assigns the fields once, from views the subclass looks up.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of video_component_recycler_view_item (VideoComponentRecyclerViewItemBinding binds it): the
 * component's header (title, see-all link, icon) and the video card (thumbnail, play button, video view and its
 * loading indicator).
 */
public abstract class VideoComponentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clVideoContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final VideoView videoView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
   * 0. The views arrive in the subclass's slot order, so changing the order of either list means
   * changing both.
   */
  protected VideoComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clVideoContainer,
      ImageView ivIcon,
      ImageView ivPlay,
      ImageView ivThumbnail,
      ProgressBar progressBar,
      TextView tvTitle,
      TextView tvViewAll,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clVideoContainer = clVideoContainer;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
    this.videoView = videoView;
  }

  @NonNull
  public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; when
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<VideoComponentBinding>inflateInternal(inflater, R.layout.video_component_recycler_view_item, root, attachToRoot, component);
  }

  public static VideoComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding finds for this layout id to this type.
    return (VideoComponentBinding) bind(component, view, R.layout.video_component_recycler_view_item);
  }
}
