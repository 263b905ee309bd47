/*
 * Builds a ten-slot array with mapBindings. Slots 0 and 1 are the scroll root and its content
 * column, found by their tags. Slots 2, 3, 5 and 6 are banner includes, which mapBindings binds
 * itself. Slots 4 and 7 are product lists, which this class wraps by calling their binding's
 * constructor. Slots 8 and 9 are the texts. The six child bindings are registered as contained.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to all six in field
 * order. The page itself declares no variables, so its own pass only clears its flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_just_for_you_page: the greeting, four banner slots and the two recommendation lists of the
 * "just for you" page. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class FragmentIxmeTroPageBinding extends ViewDataBinding {
  @NonNull
  public final IxmeTroBannerBinding firstBanner;

  @NonNull
  public final IxmeTroBannerBinding secondBanner;

  @NonNull
  public final RecommendedProductsBinding recommendedProducts;

  @NonNull
  public final IxmeTroBannerBinding thirdBanner;

  @NonNull
  public final IxmeTroBannerBinding fourthBanner;

  @NonNull
  public final RecommendedProductsBinding emptyRecommendedProducts;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView descriptionText;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized 10 to match the slot count given to mapBindings. Both must grow if a slot is added.
    INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    // The included layouts sit in the content column (slot 1), in the order they appear there.
    INCLUDES.setIncludes(1,
        new String[] {"just_for_you_banner", "just_for_you_banner", "just_for_you_banner", "just_for_you_banner"},
        new int[] {2, 3, 5, 6},
        new int[] {R.layout.just_for_you_banner, R.layout.just_for_you_banner, R.layout.just_for_you_banner,
            R.layout.just_for_you_banner});
    // Slot 0, the root, and slot 1 are found by their tags; the texts and the two product lists (bound here,
    // as the search listing binds its list: no mapper knows recommended_products) by their ids.
    VIEW_IDS = new SparseIntArray();
    // Slots 4 and 7 are filled with the plain include root views, which the constructor wraps
    // itself.
    VIEW_IDS.put(R.id.recommended_products, 4);
    VIEW_IDS.put(R.id.empty_recommended_products, 7);
    VIEW_IDS.put(R.id.greeting_text, 8);
    VIEW_IDS.put(R.id.description_text, 9);
  }

  @NonNull
  private final ScrollView rootView;

  @NonNull
  private final LinearLayout contentColumn;

  /** Bit 1 marks a full rebind. */
  private long dirtyFlags = -1L;

  public FragmentIxmeTroPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
  }

  private FragmentIxmeTroPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // mapBindings already created the banner bindings. The cast throws ClassCastException if the
    // binding made for just_for_you_banner is not an IxmeTroBannerBinding.
    this.firstBanner = (IxmeTroBannerBinding) bindings[2];
    this.secondBanner = (IxmeTroBannerBinding) bindings[3];
    // Wraps the found view in a new binding built by the constructor, rather than one from
    // mapBindings.
    this.recommendedProducts = new RecommendedProductsBinding(bindingComponent, (View) bindings[4]);
    this.thirdBanner = (IxmeTroBannerBinding) bindings[5];
    this.fourthBanner = (IxmeTroBannerBinding) bindings[6];
    this.emptyRecommendedProducts = new RecommendedProductsBinding(bindingComponent, (View) bindings[7]);
    this.greetingText = (TextView) bindings[8];
    this.descriptionText = (TextView) bindings[9];
    // Registering a child makes its rebind requests go through this binding, so child changes are
    // flushed by this binding's pass.
    setContainedBinding(this.firstBanner);
    setContainedBinding(this.secondBanner);
    setContainedBinding(this.recommendedProducts);
    setContainedBinding(this.thirdBanner);
    setContainedBinding(this.fourthBanner);
    setContainedBinding(this.emptyRecommendedProducts);
    this.rootView = (ScrollView) bindings[0];
    this.rootView.setTag(null);
    this.contentColumn = (LinearLayout) bindings[1];
    this.contentColumn.setTag(null);
    setRootTag(root);
    // Sets this binding's bit and, through the override below, invalidates all six children before
    // a single pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    firstBanner.invalidateAll();
    secondBanner.invalidateAll();
    recommendedProducts.invalidateAll();
    thirdBanner.invalidateAll();
    fourthBanner.invalidateAll();
    emptyRecommendedProducts.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Stops at the first child with work pending. A false result means this binding and all six
    // children are clean.
    return firstBanner.hasPendingBindings() || secondBanner.hasPendingBindings()
        || recommendedProducts.hasPendingBindings() || thirdBanner.hasPendingBindings()
        || fourthBanner.hasPendingBindings() || emptyRecommendedProducts.hasPendingBindings();
  }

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
    // The page's own flag is cleared first. The children then run their pending bindings in the
    // same order in which they were invalidated.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(firstBanner);
    executeBindingsOn(secondBanner);
    executeBindingsOn(recommendedProducts);
    executeBindingsOn(thirdBanner);
    executeBindingsOn(fourthBanner);
    executeBindingsOn(emptyRecommendedProducts);
  }
}
