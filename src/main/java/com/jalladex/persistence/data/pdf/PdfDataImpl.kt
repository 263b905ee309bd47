/*
 * Adapts PdfDao to PdfDataRepository. Reads pass the DAO's Flowables straight through. Each write
 * is wrapped in a Completable, so the blocking DAO call runs only on subscription, on the
 * subscriber's scheduler.
 */
package com.jalladex.persistence.data.pdf

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class PdfDataImpl(private val pdfDao: PdfDao) : PdfDataRepository {

    override fun findPdfByName(name: String): Single<PdfEntity>? {
        return null
    }

    override fun getAllPdfs(): Flowable<List<PdfEntity>> = pdfDao.getAllPdfs()

    /**
     * The row id from insertPdf is dropped; callers see only completion, or the DAO's exception as
     * an error.
     */
    override fun insertPdf(pdfs: PdfEntity) = Completable.fromCallable { pdfDao.insertPdf(pdfs) }

    override fun deletePdf(pdf: PdfEntity) = Completable.fromCallable { pdfDao.deletePdf(pdf) }

    override fun updatePdf(vararg pdf: PdfEntity) = Completable.fromCallable { pdfDao.updatePdf(*pdf) }

    override fun getAllTypes(): Flowable<List<String>>  = pdfDao.getAllTypes()

    /**
     * The returned true is ignored, since a Completable signals only completion or error.
     */
    override fun clearTable(): Completable  = Completable.fromCallable {
        pdfDao.clearTable()
        true
    }
}
