/*
 * Builds the coach mark binding through the data binding mapper: DataBindingUtil.inflate inflates
 * the layout and lets the mapper choose which class to construct. The public constructor collects
 * all views in one tree walk with mapBindings, and the private one casts them into fields. A dirty
 * flag tracks whether a rebind is due: invalidateAll raises it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package postorder.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.postorder.R;

/**
 * Binds layout express_orders_coach_mark: the express orders coach mark: its tutorial video, close and replay buttons. Views are found by id; the root carries the tag
 * layout/express_orders_coach_mark_0 that the mapper checks.
 */
public class ExpressOrderCoachMarkBinding extends ViewDataBinding {

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root, which
   * mapBindings finds by its layout tag rather than by id.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.coach_mark_container, 1);
    VIEW_IDS.put(R.id.video_view, 2);
    VIEW_IDS.put(R.id.close_button, 3);
    VIEW_IDS.put(R.id.replay_button, 4);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout coachMarkContainer;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView replayButton;

  public ExpressOrderCoachMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Requests 5 slots, the root plus the four ids in VIEW_IDS; there are no included layouts,
    // hence null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private ExpressOrderCoachMarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.coachMarkContainer = (LinearLayout) bindings[1];
    this.videoView = (VideoView) bindings[2];
    this.closeButton = (ImageView) bindings[3];
    this.replayButton = (TextView) bindings[4];
    // Drops the layout tag used to find the root now that mapping is done; setRootTag then keys
    // this binding to the root so it can be looked up from the view.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ExpressOrderCoachMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressOrderCoachMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.express_orders_coach_mark, root, attachToRoot);
  }

  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 1, so a new binding reports
   * pending work until its first executeBindings.
   */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screen sets them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
