/*
 * Three callbacks that switch a view between loading, content and error display.
 */
package com.cysanex.base.presentation;

public interface ViewStateListener {

    void showLoading();

    void showContent();

    void showError();
}
