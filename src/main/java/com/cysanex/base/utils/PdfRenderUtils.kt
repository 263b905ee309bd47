/*
 * Helpers for a paged PDF view: open a read-only renderer over a file, render one page into a
 * bitmap, choose the next or previous page index from a vertical drag, and slide the rendered page
 * into an ImageView. renderPage closes the renderer it is given, so each page render needs a new
 * renderer from openPdfRenderer.
 */
package com.cysanex.base.utils

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import java.io.File
import java.io.IOException

class PdfRenderUtils {
    companion object Helper {

        /** The helper itself, for the callers that hold it as a value. */
        @JvmField
        val helper: Helper = this

        @Throws(IOException::class)
        fun openPdfRenderer(pdfFile: File): PdfRenderer {
            val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            return PdfRenderer(fileDescriptor)
        }

        fun animateSlide(
            view: View, documentBitmap: Bitmap,
            translateByPx: Double, isNextPage: Boolean
        ) {
            // The start offset is twice translateByPx. With 100, a next page starts at +200 px and
            // moves by -200 back to 0 over 400 ms, and a previous page starts at -200.
            val offsetPx = (if (isNextPage) {
                translateByPx
            } else {
                -translateByPx
            }).times(2).toFloat()

            // The view must be an ImageView, or the cast on the next line throws
            // ClassCastException.
            view.translationY = offsetPx
            (view as ImageView).setImageBitmap(documentBitmap)
            view.animate().translationYBy(offsetPx * -1).setDuration(400)
                .setInterpolator(AccelerateDecelerateInterpolator())
        }

        fun renderPage(pdfRenderer: PdfRenderer, newPageIndex: Int): Bitmap? {
            // openPage only accepts indices below pageCount
            if (newPageIndex >= pdfRenderer.pageCount || newPageIndex < 0) {
                return null
            }

            val currentPage = pdfRenderer.openPage(newPageIndex)

            val documentBitmap: Bitmap = Bitmap.createBitmap(
                currentPage.width,
                currentPage.height,
                Bitmap.Config.ARGB_8888
            )
            currentPage.render(documentBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            currentPage.close()
            // After this the renderer can't be used again, so the caller must not reuse it for
            // another page.
            pdfRenderer.close()
            return documentBitmap

        }

        /**
         * An offset above slideEvent moves forward, and an equal or smaller offset moves back.
         * Both stay within 0 to pdfRendererPageCount - 1. For example, page 2 of 3 moving forward
         * stays at 2, and page 0 moving back stays at 0.
         */
        fun nextPageIndex(
            verticalOffSet: Double, slideEvent: Double,
            pdfRendererPageCount: Int, pageIndex: Int
        ): Int {
            if (verticalOffSet > slideEvent) {
                // The index stops at the last page, pdfRendererPageCount - 1.
                return if (pageIndex + 1 < pdfRendererPageCount) {
                    pageIndex + 1
                } else pageIndex
            }

            return if (pageIndex - 1 >= 0) {
                pageIndex - 1
            } else pageIndex

        }
    }
}
