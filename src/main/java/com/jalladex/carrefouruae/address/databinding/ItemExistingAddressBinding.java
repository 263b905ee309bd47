/*
 * Holds the seven views of a saved address card, looked up once by id when the binding is built,
 * and exposes them as public fields for the code that fills the card. Nothing is bound by
 * expression, so the dirty flag only tracks whether the first rebind has run.
 */
package com.jalladex.carrefouruae.address.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout item_existing_address: a saved address card of the address sheets: check mark, label, receiver, address, phone and the default flag. Views are found by id; the root carries the tag
 * layout/item_existing_address_0 that the mapper checks.
 */
public class ItemExistingAddressBinding extends ViewDataBinding {

  /**
   * These are slots 1 to 7 of the bindings array, in the order of the fields; slot 0 is the root
   * FrameLayout.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.container, 1);
    VIEW_IDS.put(R.id.iv_check, 2);
    VIEW_IDS.put(R.id.tv_address_label, 3);
    VIEW_IDS.put(R.id.tv_name, 4);
    VIEW_IDS.put(R.id.tv_receiver_address, 5);
    VIEW_IDS.put(R.id.tv_phone, 6);
    VIEW_IDS.put(R.id.tv_address_is_default, 7);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvAddressIsDefault;

  public ItemExistingAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots hold the root plus the seven ids above; mapBindings searches the root's view tree
    // for each id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
  }

  private ItemExistingAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable fields to track, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.container = (LinearLayout) bindings[1];
    this.ivCheck = (ImageView) bindings[2];
    this.tvAddressLabel = (TextView) bindings[3];
    this.tvName = (TextView) bindings[4];
    this.tvReceiverAddress = (TextView) bindings[5];
    this.tvPhone = (TextView) bindings[6];
    this.tvAddressIsDefault = (TextView) bindings[7];
    // Clearing the layout tag before setRootTag frees the root's plain tag and stores this binding
    // on the root instead.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ItemExistingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the card's root layout parameters aren't
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExistingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_existing_address, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // 1 marks a rebind as pending; requestRebind schedules executeBindings, which sets the flags
    // back to 0.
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
    // The layout has no binding expressions, so a rebind only resets the flags. The synchronized
    // blocks keep the reads in hasPendingBindings consistent with these writes.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
