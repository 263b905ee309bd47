/*
 * Room access layer for the PDF table. The two Flowable queries re-emit whenever the table
 * changes, and the lookup returns a Single. The write methods run synchronously and return a row
 * id or a count.
 */
package com.jalladex.persistence.data.pdf

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class PdfDao {


    /**
     * Matches the storeId column with LIKE, so % and _ in the argument act as wildcards; the
     * Single receives only the first matching row.
     */
    @Query("select * from "+ TABLE_PDF+" where storeId like :userName limit 50 offset 0")
    abstract fun findUserByName(userName: String): Single<PdfEntity>

    @Query("select distinct `type` from "+ TABLE_PDF)
    abstract fun getAllTypes(): Flowable<List<String>>

    @Query("select * from "+ TABLE_PDF)
    abstract fun getAllPdfs(): Flowable<List<PdfEntity>>

    /**
     * REPLACE deletes any row with the same name, which is the primary key, then inserts this one;
     * the result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPdf(pdfEntity: PdfEntity): Long?

    @Delete
    abstract fun deletePdf(pdfEntity: PdfEntity): Int

    /**
     * Rows are matched by name, and entities whose name is not stored are skipped; the result
     * counts the rows changed.
     */
    @Update
    abstract fun updatePdf(vararg pdfEntity: PdfEntity): Int

    @Query("delete from " +TABLE_PDF)
    abstract fun clearTable()

}
