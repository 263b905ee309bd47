/*
 * RelativeLayout that inflates a template holding a content area, a progress overlay with a loader
 * image and a blur layer. It routes its own XML children into the content area. Callers switch
 * states with showLoading or showDimmedLoader, then with hideLoading and showContent, or with
 * showContentAfterLoading for both. The two loader variants share blurView, so the background and
 * alpha set by one remain for the next.
 */
package com.cysanex.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cysanex.base.R;

import logging.Logger;

public class LoadingContentContainer extends RelativeLayout {

    private RelativeLayout contentContainer;
    private View progressView;
    private ImageView loaderView;
    private RelativeLayout blurView;


    public LoadingContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the template through addView while contentContainer is still
        // null, so the template lands on this layout itself.
        LayoutInflater.from(context).inflate(R.layout.custom_loading_content_container, this, true);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        progressView = findViewById(R.id.maf_progressview);
        loaderView = (ImageView) findViewById(R.id.maf_loaderview);
        blurView = (RelativeLayout) findViewById(R.id.blur_view);
    }

    public void hideContent() {
        // Only the container's own visibility is checked, so this also applies while an ancestor
        // is hidden or the layout is not yet attached.
        if (contentContainer.getVisibility() == VISIBLE)
            contentContainer.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in XML go into the content container once it is inflated
        if (contentContainer == null) {
            super.addView(child, index, params);
        } else {
            contentContainer.addView(child, index, params);
        }
    }

    public void showLoading() {
        hideContent();
        showBlurLoader();
    }

    protected void hideProgressView() {
        progressView.setVisibility(GONE);
    }

    public void hideLoading(){
        hideProgressView();
        blurView.setVisibility(GONE);
    }

    /**
     * isShown is also false while an ancestor is hidden or the view is detached, so VISIBLE may be
     * reapplied to a container that is already visible, with no effect.
     */
    public void showContent() {
        if (!contentContainer.isShown())
            contentContainer.setVisibility(VISIBLE);
    }

    public void showContentAfterLoading() {
        hideLoading();
        showContent();
    }

    protected void startLoader() {
        try {
            progressView.setVisibility(VISIBLE);
            ImageUtils.loadMafLoader(getContext(), loaderView);
            progressView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // Any exception while starting the loader is only logged, and progressView stays
            // visible if that step had already run.
            Logger.logException(e);
        }
    }

    public void showBlurLoader(){
        blurView.setVisibility(VISIBLE);
        blurView.setBackgroundColor(Color.TRANSPARENT);
        startLoader();
    }

    public void showDimmedLoader(){
        blurView.setVisibility(VISIBLE);
        blurView.setBackgroundColor(Color.LTGRAY);
        // Only this method sets alpha and nothing here resets it, so a later showBlurLoader keeps
        // the 0.6 alpha with a transparent background.
        blurView.setAlpha(0.6f);
        startLoader();
    }
}
