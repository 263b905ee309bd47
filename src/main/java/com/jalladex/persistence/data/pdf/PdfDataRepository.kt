/*
 * Contract for PDF storage, where reads are Flowable streams and writes are Completables carrying
 * no result.
 */
package com.jalladex.persistence.data.pdf

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface PdfDataRepository {


    /**
     * The result is nullable, so callers must handle null as well as a Single.
     */
    fun findPdfByName(userName: String): Single<PdfEntity>?

    fun getAllPdfs(): Flowable<List<PdfEntity>>

    fun insertPdf(pdfs: PdfEntity): Completable

    fun deletePdf(pdf: PdfEntity): Completable

    fun updatePdf(vararg pdf: PdfEntity): Completable

    fun getAllTypes(): Flowable<List<String>>

    fun clearTable(): Completable
}
