/*
 * Binds an article's full-image section. mapBindings fills four slots, the tagged root followed by
 * the bottom text, the image and the top text found by id, and the three views go to the base
 * constructor. setBottomText and setImage store a string and set bits 1 and 2, while invalidateAll
 * sets bit 4. executeBindings then hands the stored strings to HelpCenterBindings.setHtmlText and
 * loadImage, but only for the bits that were set. The top text view is never written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_article_detail_full_image (the base ArticleFullImageBinding): a full-width image of an article with the text above it and the HTML text below it (variables bottomText and image).
 */
@SuppressWarnings("unchecked")
public class LayoutArticleDetailFullImageBinding extends databinding.ArticleFullImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // These indices are the slots the private constructor casts: 1 is the bottom text, 2 the
        // image and 3 the top text; slot 0 stays for the root.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_full_image_bottom_text, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_full_image, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_full_image_top_text, 3);
    }

    public LayoutArticleDetailFullImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private LayoutArticleDetailFullImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (bottomText, image), and bit 4 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of both masks in executeBindings, so it redoes both the text and the
            // image.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    public void setBottomText(@Nullable String bottomText) {
        // The value is stored before the flag is raised, so the pass requested below reads the new
        // string.
        this.mBottomText = bottomText;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Several setter calls made before the pass share one executeBindings run, which reads the
        // latest stored values.
        super.requestRebind();
    }

    public void setImage(@Nullable String image) {
        this.mImage = image;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step, so a setter running meanwhile
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 5 covers bits 1 and 4: after only setBottomText the flags are 1, so 1 & 5 = 1 runs
        // this while 1 & 6 = 0 skips the image.
        if ((dirtyFlags & 5L) != 0) {
            final String value = this.mBottomText;
            app.helpcenter.HelpCenterBindings.setHtmlText(this.articleBottomText, value);
        }
        // Mask 6 covers bits 2 and 4: after only setImage the flags are 2, so only this block
        // runs, and after invalidateAll (4) both blocks run.
        if ((dirtyFlags & 6L) != 0) {
            final String value = this.mImage;
            app.helpcenter.HelpCenterBindings.loadImage(this.articleImage, value);
        }
    }
}
