/*
 * Presenter with no logic of its own: each method casts the result of getMvpView to PdfViewerView
 * and calls its same-named method with the same argument, so the fragment handles its own
 * requests. A view must be attached when these are called.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import android.content.Context;

import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BasePresenterImpl;

public class PdfViewerPresenterImpl<T extends PdfViewerView> extends BasePresenterImpl<T> implements PdfViewerPresenter<T> {

	private Context context;

	public PdfViewerPresenterImpl(Context context) {
		this.context = context;
	}


	@Override
	public void shareFile(String fileName) {
		((PdfViewerView) getMvpView()).shareFile(fileName);
	}

	@Override
	public void openPdf(String url, String pdfName) {
		((PdfViewerView) getMvpView()).openPdf(url, pdfName);
	}

	@Override
	public void showCover(String coverImageUrl) {
		((PdfViewerView) getMvpView()).showCover(coverImageUrl);
	}
}
