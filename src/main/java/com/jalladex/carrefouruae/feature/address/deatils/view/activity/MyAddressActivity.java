/*
 * Lists the user's saved addresses and lets the user add, edit, delete or make one the default.
 * The view model is injected in onCreate, and three observers map its list, edit and delete live
 * data to progress, list, empty or error views. onResume loads the list for the stored store id
 * and the app language. Adding and editing open other activities for a result. When those return,
 * the views are reset; after a delete or a default change succeeds, the views are reset and the
 * list is fetched again.
 */
package com.jalladex.carrefouruae.feature.address.deatils.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.jalladex.carrefouruae.feature.address.add.view.activity.AddAddressActivity;
import com.jalladex.carrefouruae.feature.address.edit.view.activity.EditAddressActivity;
import com.jalladex.persistence.data.address.Address;
import com.jalladex.persistence.data.address.AddressResponse;
import com.cysanex.base.utils.StringUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

import javax.inject.Inject;

import address.AddressViewModel2;

import app.adapters.AddressAdapter;

import app.analytics3.AnalyticsTracker;

import app.analytics4.CartSkuHelper;

import app.country.CountryConfigHelper;

import display.DisplayUtils;

import session.AppSession;

/**
 * Implements both adapter listeners, so row actions and default toggles come back to this
 * activity.
 */
@Instrumented
public class MyAddressActivity extends BaseActivity implements AddressAdapter.AddressActionListener, AddressAdapter.DefaultAddressListener {

  /**
   * Set by MyAddressActivity_MembersInjector during the inject call in onCreate, and null before
   * that call.
   */
  @Inject AddressViewModel2 addressViewModel;

  private RecyclerView recyclerView;
  private View errorLayout;
  private TextView headerLabel;
  private FloatingActionButton addAddressFab;
  /**
   * Number of addresses last shown, or 0 when the list is empty; it is sent to the add screen as
   * the addressesLength extra.
   */
  int addressCount;

    private final String screenName = "addresses";

    /**
     * Enabled from the start, so once it is registered in onCreate, every system back press ends
     * the screen with RESULT_CANCELED.
     */
    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedDelegate();
        }
    };

  @Override protected int getToolbarMenuId() {
    return 0;
  }

  @Override protected void setupToolbar(Toolbar toolbar, TextView titleTextView) {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  @Override public boolean hasNavigationDrawer() {
    return false;
  }

  /**
   * Request 1213 comes from the edit screen and refreshes only on RESULT_OK. Request 1212 comes
   * from the add screen and refreshes whatever the result. initViews only resets the views; the
   * data is reloaded by onResume, which runs after this callback when the activity returns.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1213) {
      if (resultCode == Activity.RESULT_OK) {
        initViews();
      }
    } else if (requestCode == 1212) {
      initViews();
    }
  }

  @Override
  public void onBackPressedDelegate()
  {
    // Every exit, by back press or by up, ends with a cancelled result and an empty intent.
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_address);
    setToolbarTitle(getString(R.string.activity_title_address));
    // Injection must come before the observers below, because they dereference addressViewModel.
    CarrefourApplication.getInstance().getAppComponent().inject(this);
    observeAddressesState();
    observeDefaultAddressState();
    observeUpdateAddressState();
    initViews();
      getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on the first start and on every return, so the list is reloaded each time the screen
    // comes to the front.
    fetchAddresses();
  }

  @Override public boolean onSupportNavigateUp() {

    // Hides the keyboard first so it does not stay open after the screen closes.
    View currentFocusView = this.getCurrentFocus();

    if (currentFocusView != null) {

      InputMethodManager imm =
          (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

      if (imm != null) {
        imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
      }
    }
    onBackPressedDelegate();
    return true;
  }

  // States: 0 loading, 1 success, 2 failure
  private void observeUpdateAddressState() {

    // Driven by the delete live data. Success resets the views and reloads the list; failure shows
    // the error layout.
    addressViewModel.getDeleteAddressLiveData().observe(this, dataWrapperResponse -> {
      switch (dataWrapperResponse.getStatus().getCurrentState()) {
        case 0:
          showProgress();
          break;
        case 1:
          hideProgress();
          onUpdateSuccess();
          break;
        case 2:
          hideProgress();
          showUpdateError();
          break;
      }
    });
  }

  /**
   * Success resets the views and reloads the list; failure only shows a short message and leaves
   * the current views as they are.
   */
  private void observeDefaultAddressState() {

    addressViewModel.getEditAddressLiveData().observe(this, dataWrapperResponse -> {
      switch (dataWrapperResponse.getStatus().getCurrentState()) {
        case 0:
          showProgress();
          break;
        case 1:
          hideProgress();
          onDefaultSuccess();
          break;
        case 2:
          hideProgress();
          showDefaultError();
          break;
      }
    });
  }

  /**
   * Failure here always shows the no-connection state, whatever the cause.
   */
  private void observeAddressesState() {

    addressViewModel.getAddressesLiveData().observe(this, dataWrapperResponse -> {
      switch (dataWrapperResponse.getStatus().getCurrentState()) {
        case 0:
          showProgress();
          break;
        case 1:
          hideProgress();
          showAddresses(dataWrapperResponse.getData());
          break;
        case 2:
          hideProgress();
          showNoConnectionState();
          break;
      }
    });
  }

  /**
   * Looks up the views again and hides the list, header and error layout; the add button's
   * visibility is not changed. Each call replaces the add button's click listener. Callers pair
   * this with fetchAddresses or rely on onResume to load data again.
   */
  private void initViews() {
    recyclerView = (RecyclerView) findViewById(R.id.my_address_recycler_view);
    addAddressFab = (FloatingActionButton) findViewById(R.id.add_address_fab);
    headerLabel = (TextView) findViewById(R.id.my_address_header_label);
    errorLayout = findViewById(R.id.error_layout);
    errorLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    headerLabel.setVisibility(View.GONE);
    addAddressFab.setOnClickListener(view -> openAddAddress(view));
  }

  private void fetchAddresses() {
    // The address book of the stored store, in the app's language (addresses/{storeId}/{lang}).
    addressViewModel.loadAddresses(CountryConfigHelper.getStoredStoreId(), AppSession.getInstance().getBaseSharedPreferences().getLanguageCode());
  }

  /**
   * Show user more options when click on address Action Button to edit or delete address
   */
  @Override public void onActionClick(Address address) {
    // Item order matters: handleAddressOption treats index 0 as edit and index 1 as delete, and
    // ignores any other index.
    CharSequence[] values = {
        getString(R.string.edit), getString(R.string.delete)
    };
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
    dialogBuilder.setTitle(getString(R.string.title_dialog_select));
    dialogBuilder.setItems(values,
        (dialogInterface, which) -> handleAddressOption(address, dialogInterface, which));
    dialogBuilder.show();
  }

  private void handleAddressOption(Address address, DialogInterface dialogInterface, int which) {
    switch (which) {
      case 0:
        // Code 1213 marks the edit result for onActivityResult.
        startActivityForResult(EditAddressActivity.createIntent(this, address),
            1213);
        break;
      case 1:
        showDeleteConfirmation(address);
        break;
    }
  }

  /**
   * The builder marks the dialog cancelable, but the created dialog is then set non-cancelable.
   * Back presses and taps outside therefore do nothing, and the user must pick yes or no.
   */
  private void showDeleteConfirmation(Address address) {
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
    dialogBuilder.setMessage(getString(R.string.confirm_message_delete));
    dialogBuilder.setCancelable(true);
    dialogBuilder.setPositiveButton(getString(R.string.yes),
        (dialogInterface, which) -> onDeleteConfirmed(address, dialogInterface, which));
    dialogBuilder.setNegativeButton(getString(R.string.no),
        (dialogInterface, which) -> onDeleteCancelled(dialogInterface, which));
    final Dialog deleteDialog = dialogBuilder.create();
    deleteDialog.setCancelable(false);
    deleteDialog.setCanceledOnTouchOutside(false);
    deleteDialog.show();
  }

  private void deleteAddress(Address address) {
    // Hides the list while the delete runs. The delete observer then shows progress and, on
    // success, reloads the list.
    recyclerView.setVisibility(View.GONE);
    addressViewModel.deleteAddress(CountryConfigHelper.getStoredStoreId(),
        AppSession.getInstance().getBaseSharedPreferences().getLanguageCode(), address.getId());
  }

  private void onDeleteConfirmed(Address address, DialogInterface dialogInterface, int which) {
    deleteAddress(address);
  }

  /**
   * Only closes the dialog; no request is sent.
   */
  private static void onDeleteCancelled(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
  }

  /**
   * Used after a failed delete. It replaces the list with the shared error layout and a retry
   * button that resets the views and reloads.
   */
  private void showErrorState() {
    errorLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    headerLabel.setVisibility(View.GONE);
    ImageView errorImageView = (ImageView) findViewById(com.cysanex.base.R.id.error_image);
    errorImageView.setVisibility(View.VISIBLE);
    errorImageView.setImageResource(com.cysanex.base.R.drawable.system_error);
    TextView errorTextView = (TextView) findViewById(com.cysanex.base.R.id.error_msg_text);
    errorTextView.setVisibility(View.VISIBLE);
    errorTextView.setText(getString(com.jalladex.carrefouruae.landeria.R.string.address_error_message_text));
    TextView errorTextViewTwo = (TextView) findViewById(com.cysanex.base.R.id.error_msg_two_text);
    errorTextViewTwo.setVisibility(View.VISIBLE);
    errorTextViewTwo.setText(getString(com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text));
    Button errorButton = (Button) findViewById(R.id.error_button);
    errorButton.setVisibility(View.VISIBLE);
    errorButton.setText(getString(com.cysanex.base.R.string.retry_text));
    errorButton.setOnClickListener(view -> onErrorRetry(view));
  }

  /**
   * Also hides the add button; showAddresses shows it again once a non-empty list arrives.
   */
  private void showNoConnectionState() {
    recyclerView.setVisibility(View.GONE);
    headerLabel.setVisibility(View.GONE);
    addAddressFab.hide();
    errorLayout.setVisibility(View.VISIBLE);
    ImageView errorImageView = (ImageView) findViewById(com.cysanex.base.R.id.error_image);
    errorImageView.setVisibility(View.VISIBLE);
    errorImageView.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.emptystate_internet_connection);
    TextView errorTextView = (TextView) findViewById(com.cysanex.base.R.id.error_msg_text);
    errorTextView.setVisibility(View.VISIBLE);
    errorTextView.setText(getString(R.string.no_connection_text));
    TextView errorTextViewTwo = (TextView) findViewById(com.cysanex.base.R.id.error_msg_two_text);
    errorTextViewTwo.setVisibility(View.VISIBLE);
    errorTextViewTwo.setText(getString(R.string.no_connection_message_text));
    Button errorButton = (Button) findViewById(R.id.error_button);
    errorButton.setVisibility(View.VISIBLE);
    errorButton.setText(getString(com.cysanex.base.R.string.retry_text));
    errorButton.setOnClickListener(view -> onNoConnectionRetry(view));
  }

  /**
   * Here the error button opens the add screen instead of retrying, and the add button is hidden,
   * so there is a single way to add.
   */
  private void showEmptyState() {
    errorLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    headerLabel.setVisibility(View.GONE);
    ImageView errorImageView = (ImageView) findViewById(com.cysanex.base.R.id.error_image);
    errorImageView.setVisibility(View.VISIBLE);
    errorImageView.setImageResource(com.cysanex.base.R.drawable.emptystate_address);
    TextView errorTextView = (TextView) findViewById(com.cysanex.base.R.id.error_msg_text);
    errorTextView.setVisibility(View.VISIBLE);
    errorTextView.setText(getString(R.string.no_saved_addresses_message));
    TextView errorTextViewTwo = (TextView) findViewById(com.cysanex.base.R.id.error_msg_two_text);
    errorTextViewTwo.setVisibility(View.VISIBLE);
    errorTextViewTwo.setText(getString(R.string.delivery_address_message));
    addAddressFab.hide();
    Button errorButton = (Button) findViewById(R.id.error_button);
    errorButton.setVisibility(View.VISIBLE);
    errorButton.setText(getString(R.string.add_address));
    errorButton.setOnClickListener(view -> openAddAddressFromEmpty(view));
  }

  /**
   * Request code 1212 makes onActivityResult reset the views whatever the add screen returns.
   */
  private void openAddAddress(final View view) {
    final Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
    addAddressIntent.putExtra("addressesLength", addressCount);
    startActivityForResult(addAddressIntent, 1212);
  }

  /**
   * Retry resets the views and loads the list again.
   */
  private void onErrorRetry(final View view) {
    initViews();
    fetchAddresses();
  }

  private void onNoConnectionRetry(final View view) {
    initViews();
    fetchAddresses();
  }

  private void openAddAddressFromEmpty(final View view) {
    final Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
    addAddressIntent.putExtra("addressesLength", addressCount);
    startActivityForResult(addAddressIntent, 1212);
  }

  /**
   * A null or empty list counts as empty. For example, a response with 0 addresses sets
   * addressCount to 0 and shows the empty state. A response with 3 addresses sets it to 3 and
   * builds a new vertical adapter with selection mode off.
   */
  @SuppressLint("RestrictedApi") public void showAddresses(AddressResponse response) {
    if (response.getAddresses() != null && response.getAddresses().size() > 0) {
      addressCount = response.getAddresses().size();
      recyclerView.setVisibility(View.VISIBLE);
      headerLabel.setVisibility(View.VISIBLE);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setVisibility(View.VISIBLE);
      addAddressFab.show();
      AddressAdapter adapter = new AddressAdapter(response.getAddresses(), this,
         R.layout.my_address_row_item, "addresses", "");
        adapter.setSelectionMode(false);
        // This activity handles both row actions and default-address changes.
        adapter.setListeners(this, this);
      recyclerView.setAdapter(adapter);
    } else {
      addressCount = 0;
      showEmptyState();
    }
  }

  public void showUpdateError() {
    showErrorState();
  }

  /**
   * Called when the delete live data reports success; it resets the views and fetches the list
   * again.
   */
  public void onUpdateSuccess() {
    recyclerView.setVisibility(View.GONE);
    initViews();
    fetchAddresses();
  }

  public void showDefaultError() {
    DisplayUtils.showMessage(this, getString(R.string.cannot_make_address_default));
  }

  public void onDefaultSuccess() {
    initViews();
    fetchAddresses();
  }

  @Override
  public void logScreenOpenEvent() {
    // Reports the screen under the fixed name held in screenName.
    AnalyticsTracker.INSTANCE.sendScreenView(this, screenName, false);
  }

  @Override
  public void onDefaultAddressChanged(Address address) {
      // Rebuilds the full address as a field map. Null fields become empty strings, and area and
      // region use the codes of their nested objects. The map is sent through updateAddress, keyed
      // by this address id and the stored user id.
      String landmarkData = address.getLandMarkData()!=null? address.getLandMarkData(): "";
      String area=address.getDeliveryArea()!=null? address.getDeliveryArea().getCode(): "";
      String region=address.getRegion()!=null? StringUtils.orEmpty(address.getRegion().getIsocode()): "";
      HashMap<String, String> map = addressViewModel.buildAddressMap(CountryConfigHelper.getCountryCode(this),
              StringUtils.orEmpty(address.getFirstName()), landmarkData, StringUtils.orEmpty(address.getLine1()),
              StringUtils.orEmpty(address.getPhone()), region,
              StringUtils.orEmpty(address.getStreetName()), "mr", area, true,
              StringUtils.orEmpty(address.getSsoType()), StringUtils.orEmpty(address.getApartment()), StringUtils.orEmpty(address.getMakani()),
              StringUtils.orEmpty(address.getBuilding()), StringUtils.orEmpty(address.getAddressLabel()), StringUtils.orEmpty(address.getInstructions()), null);
      // If the cart's selected address is complete, it is flagged as selected and saved again as
      // JSON in preferences before the update is sent. A missing or incomplete cart address is
      // left untouched.
      if (CartSkuHelper.getSelectedAddress() != null && CartSkuHelper.getSelectedAddress().isAddressCompleted()) {
          Address cartAddress = CartSkuHelper.getSelectedAddress();
          cartAddress.setAddressSelected(true);
          getPreferences().saveSelectedAddressJson(GsonInstrumentation.toJson(new Gson(), cartAddress));
      }
      addressViewModel.updateAddress(CountryConfigHelper.getStoredStoreId(),
              AppSession.getInstance().getBaseSharedPreferences().getUserId(), map, address.getId());
  }
}
