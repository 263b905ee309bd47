/*
 * Binds the views of the refer-a-friend layout to typed fields. Either inflate overload or
 * bind(view) leads to the public constructor, where mapBindings walks the view tree into a 14-slot
 * array that the private constructor casts into fields. The layout declares no variables, so the
 * dirty flags only track whether a rebind is pending, and executeBindings clears them without
 * touching any view.
 */
package com.jalladex.referralprogram.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.referralprogram.R;

/**
 * Binds layout fragment_referral_program_refer_friend: refer a friend: the offer, the user's code to copy, the share buttons, the promo codes, terms and learn-more links. Views are found by id; the root carries the tag layout/fragment_referral_program_refer_friend_0 that the
 * mapper checks.
 */
public class ReferFriendBinding extends ViewDataBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the indices run
   * from 1 to 13 and must stay below the 14 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.back_button, 1);
    VIEW_IDS.put(R.id.referral_image, 2);
    VIEW_IDS.put(R.id.description_text, 3);
    VIEW_IDS.put(R.id.copy_code_button, 4);
    VIEW_IDS.put(R.id.referral_code_text, 5);
    VIEW_IDS.put(R.id.copy_code_icon, 6);
    VIEW_IDS.put(R.id.share_message_button, 7);
    VIEW_IDS.put(R.id.share_whats_app_button, 8);
    VIEW_IDS.put(R.id.share_other_button, 9);
    VIEW_IDS.put(R.id.promo_codes_button, 10);
    VIEW_IDS.put(R.id.terms_button, 11);
    VIEW_IDS.put(R.id.learn_more_button, 12);
    VIEW_IDS.put(R.id.parent_layout, 13);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView referralImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout copyCodeButton;

  @NonNull
  public final TextView referralCodeText;

  @NonNull
  public final ImageView copyCodeIcon;

  @NonNull
  public final Button shareMessageButton;

  @NonNull
  public final Button shareWhatsAppButton;

  @NonNull
  public final Button shareOtherButton;

  @NonNull
  public final Button promoCodesButton;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final CoordinatorLayout parentLayout;

  public ReferFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 14 slots with the root at 0 and each view listed in VIEW_IDS at its
    // index; a view not found in the tree leaves its slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
  }

  private ReferFriendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed local fields, consistent with onFieldChange never asking for a rebind.
    super(bindingComponent, root, 0);
    // Each cast must match the view class in the layout or construction throws ClassCastException;
    // for example slot 4, copy_code_button, is a LinearLayout, not a Button.
    this.rootView = (LinearLayout) bindings[0];
    this.backButton = (ImageView) bindings[1];
    this.referralImage = (ImageView) bindings[2];
    this.descriptionText = (TextView) bindings[3];
    this.copyCodeButton = (LinearLayout) bindings[4];
    this.referralCodeText = (TextView) bindings[5];
    this.copyCodeIcon = (ImageView) bindings[6];
    this.shareMessageButton = (Button) bindings[7];
    this.shareWhatsAppButton = (Button) bindings[8];
    this.shareOtherButton = (Button) bindings[9];
    this.promoCodesButton = (Button) bindings[10];
    this.termsButton = (Button) bindings[11];
    this.learnMoreButton = (Button) bindings[12];
    this.parentLayout = (CoordinatorLayout) bindings[13];
    // Clears the layout tag once it has been read, then setRootTag links the root to this binding
    // so DataBindingUtil.getBinding in bind finds it later.
    this.rootView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once before the first
    // frame.
    invalidateAll();
  }

  @NonNull
  public static ReferFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root and the binding is still
    // returned.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_referral_program_refer_friend, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ReferFriendBinding bind(@NonNull View view) {
    ReferFriendBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ReferFriendBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // The lock guards dirtyFlags, which invalidateAll, hasPendingBindings and executeBindings all
    // share.
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays true from construction or invalidateAll until executeBindings resets the flags to 0.
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells the caller that no variable with that id exists here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copies and resets the flags under the lock, so an invalidate arriving while binding runs is
    // kept for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
