/*
 * Holds the views of the post_order_substitution screen and pushes twelve nullable values into
 * them. These cover the text of the header, order code, item count, page counter, error and
 * footer, plus the visibility of the error, the timer message, the pager and the loading overlay.
 * Every setter only stores its value and calls requestRebind, which raises mPending. The runtime
 * later calls executeBindings, which clears the flag and rewrites every view from all fields at
 * once, so the order of setter calls does not matter. Views are found by id, not through a
 * bindings array.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.jalladex.carrefouruae.landeria.counter.CounterView;
import com.teldatec.features.postorder.R;

/**
 * Binds post_order_substitution: the substitution screen: header (subtitle, headerDate, orderCode, itemsCount and itemsLabel), the countdown and its alert (showTimerAlert), the pages of substitutes (currentPage), the prices note, the next button, the error message (errorMessage, showError), the footer date and the loader (loading, showContent).
 */
public class PostOrderSubstitutionBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView headerDateText;
    @NonNull
    public final TextView orderCodeText;
    @NonNull
    public final TextView itemsCountText;
    @NonNull
    public final CounterView countdownTimer;
    @NonNull
    public final TextView timerMessage;
    @NonNull
    public final TextView pageText;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView pricesNote;
    @NonNull
    public final TextView footerDateText;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ImageView progressOverlay;
    @NonNull
    public final FrameLayout progressBar;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mSubtitle;
    @Nullable
    protected String mHeaderDate;
    @Nullable
    protected String mFooterDate;
    @Nullable
    protected String mOrderCode;
    @Nullable
    protected Integer mItemsCount;
    @Nullable
    protected String mItemsLabel;
    @Nullable
    protected Integer mCurrentPage;
    @Nullable
    protected String mErrorMessage;
    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected Boolean mShowContent;
    @Nullable
    protected Boolean mShowError;
    @Nullable
    protected Boolean mShowTimerAlert;

    /** Whether a setter or invalidateAll asked for a rebind that has not run yet. */
    private boolean mPending;

    public PostOrderSubstitutionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A null bindingComponent is accepted, and bind passes null here.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // Each view is found by id on the root. A missing id leaves its field null, and the
        // matching line of executeBindings then throws NullPointerException.
        this.subtitleText = root.findViewById(R.id.subtitle_text);
        this.headerDateText = root.findViewById(R.id.header_date_text);
        this.orderCodeText = root.findViewById(R.id.order_code_text);
        this.itemsCountText = root.findViewById(R.id.items_count_text);
        this.countdownTimer = root.findViewById(R.id.countdown_timer);
        this.timerMessage = root.findViewById(R.id.timer_message);
        this.pageText = root.findViewById(R.id.page_text);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.errorText = root.findViewById(R.id.error_text);
        this.pricesNote = root.findViewById(R.id.prices_note);
        this.footerDateText = root.findViewById(R.id.footer_date_text);
        this.nextButton = root.findViewById(R.id.next_button);
        this.progressOverlay = root.findViewById(R.id.progress_overlay);
        this.progressBar = root.findViewById(R.id.progress_bar);
        setRootTag(root);
        // Sets mPending and schedules the first bind, so the views show the initial null and false
        // values once executeBindings runs.
        invalidateAll();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        // No per-field dirty bit is kept, so any change reruns the whole of executeBindings.
        requestRebind();
    }

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    public void setHeaderDate(@Nullable String headerDate) {
        this.mHeaderDate = headerDate;
        requestRebind();
    }

    @Nullable
    public String getHeaderDate() {
        return mHeaderDate;
    }

    public void setFooterDate(@Nullable String footerDate) {
        this.mFooterDate = footerDate;
        requestRebind();
    }

    @Nullable
    public String getFooterDate() {
        return mFooterDate;
    }

    public void setOrderCode(@Nullable String orderCode) {
        this.mOrderCode = orderCode;
        requestRebind();
    }

    @Nullable
    public String getOrderCode() {
        return mOrderCode;
    }

    public void setItemsCount(@Nullable Integer itemsCount) {
        // Also drives pageText, whose total comes from this count and not from the pager.
        this.mItemsCount = itemsCount;
        requestRebind();
    }

    @Nullable
    public Integer getItemsCount() {
        return mItemsCount;
    }

    public void setItemsLabel(@Nullable String itemsLabel) {
        this.mItemsLabel = itemsLabel;
        requestRebind();
    }

    @Nullable
    public String getItemsLabel() {
        return mItemsLabel;
    }

    public void setCurrentPage(@Nullable Integer currentPage) {
        // The page text stays empty until both currentPage and itemsCount are set.
        this.mCurrentPage = currentPage;
        requestRebind();
    }

    @Nullable
    public Integer getCurrentPage() {
        return mCurrentPage;
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.mErrorMessage = errorMessage;
        requestRebind();
    }

    @Nullable
    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setLoading(@Nullable Boolean loading) {
        // While true, this disables nextButton, shows the overlay and progress bar, and hides the
        // pager whatever showContent says.
        this.mLoading = loading;
        requestRebind();
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    public void setShowContent(@Nullable Boolean showContent) {
        this.mShowContent = showContent;
        requestRebind();
    }

    @Nullable
    public Boolean getShowContent() {
        return mShowContent;
    }

    public void setShowError(@Nullable Boolean showError) {
        this.mShowError = showError;
        requestRebind();
    }

    @Nullable
    public Boolean getShowError() {
        return mShowError;
    }

    public void setShowTimerAlert(@Nullable Boolean showTimerAlert) {
        this.mShowTimerAlert = showTimerAlert;
        requestRebind();
    }

    @Nullable
    public Boolean getShowTimerAlert() {
        return mShowTimerAlert;
    }

    @Override
    public void invalidateAll() {
        // Without dirty bits, a full invalidation is the same as any setter's request.
        requestRebind();
    }

    @Override
    protected void requestRebind() {
        // The flag is set before scheduling, so hasPendingBindings reads true between the request
        // and the run.
        mPending = true;
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPending;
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
        // Cleared before the views are written, so hasPendingBindings turns false as this run
        // begins.
        mPending = false;
        subtitleText.setText(mSubtitle);
        headerDateText.setText(mHeaderDate);
        footerDateText.setText(mFooterDate);
        orderCodeText.setText(mOrderCode);
        // Count and label are joined with a space. For 3 and "items" the text is "3 items"; for 3
        // and a null label it is "3 " with a trailing space; a null count blanks the text.
        itemsCountText.setText(mItemsCount == null ? null : mItemsCount + " " + (mItemsLabel == null ? "" : mItemsLabel));
        // For currentPage 2 and itemsCount 5 this shows "2/5", and if either is null the text is
        // null.
        pageText.setText(mCurrentPage == null || mItemsCount == null ? null : mCurrentPage + "/" + mItemsCount);
        errorText.setText(mErrorMessage);
        // Only Boolean.TRUE shows the view. Null counts as false, so an unset flag hides the
        // error.
        errorText.setVisibility(Boolean.TRUE.equals(mShowError) ? View.VISIBLE : View.GONE);
        timerMessage.setVisibility(Boolean.TRUE.equals(mShowTimerAlert) ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the pager's space in the layout. The pager shows only
        // when showContent is true and loading is not.
        viewPager.setVisibility(Boolean.TRUE.equals(mShowContent) && !Boolean.TRUE.equals(mLoading) ? View.VISIBLE : View.INVISIBLE);
        // A null loading counts as not loading, so the button is enabled.
        nextButton.setEnabled(!Boolean.TRUE.equals(mLoading));
        progressOverlay.setVisibility(Boolean.TRUE.equals(mLoading) ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(Boolean.TRUE.equals(mLoading) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static PostOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached and then added, so view is the layout's own root and never the parent.
        // When root is null the attach request is ignored.
        View view = inflater.inflate(R.layout.post_order_substitution, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostOrderSubstitutionBinding bind(@NonNull View view) {
        // Every call builds a new binding and replaces the root's tag, with no lookup of an
        // earlier binding.
        return new PostOrderSubstitutionBinding(null, view);
    }
}
