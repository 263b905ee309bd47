/*
 * Pages through a PDF shown in an ImageView on fling gestures. Each fling reopens the file, picks
 * the next page index from the vertical positions of the start and end events, renders that page
 * and animates the slide. currentPage is the only state kept between flings.
 */
package com.cysanex.base.utils

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import app.readwrite.doubleOrZero
import java.io.File
import java.io.IOException

class PdfGestureListener(private val file: File?, private val pdfViewer:ImageView) : GestureDetector.SimpleOnGestureListener() {

	private var currentPage = 0

	companion object {}

	/**
	 * Returning true reports the down event as handled, which lets the rest of the gesture reach
	 * this listener.
	 */
	override fun onDown(event: MotionEvent): Boolean {
		"onDown: $event"
		return true
	}

	override fun onFling(
		event: MotionEvent?,
		event2: MotionEvent,
		velocityX: Float,
		velocityY: Float
	): Boolean {
		file?.let {
			try {
				val pdfRenderUtils = PdfRenderUtils.helper
				val pdfRenderer = pdfRenderUtils.openPdfRenderer(file)
				// Kept so the slide direction can be chosen: a higher new index animates forward.
				val prevPage = currentPage
				currentPage = pdfRenderUtils.nextPageIndex(
					event?.y?.toDouble().doubleOrZero(),
					event2.y.toDouble(),
					pdfRenderer.pageCount,
					currentPage
				)
				val page = pdfRenderUtils.renderPage(pdfRenderer, currentPage)
				// Closed once the page is rendered, before the animation starts.
				pdfRenderer.close()
				page?.let {
					pdfRenderUtils.animateSlide(
						pdfViewer,
						page,
						page.height.toDouble(),
						currentPage > prevPage
					)
				}
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
		"onFling: $event $event2"
		return true
	}
}
