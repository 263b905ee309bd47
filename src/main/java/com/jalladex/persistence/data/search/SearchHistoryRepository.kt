/*
 * Declares the search-history operations as RxJava types. Reads are Flowables of entity lists, and
 * every write or clear is a Completable that signals only completion or an error. Both methods
 * that take tabId accept null.
 */
package com.jalladex.persistence.data.search

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The customer's past searches, kept on the device per language and tab.
 */
interface SearchHistoryRepository {

    fun getSearchHistoryForSelectedLanguage(selectedLanguage: String, tabId: String?): Flowable<List<SearchHistoryEntity>>

    fun clearDb(tabId: String?): Completable

    fun getAllSearchHistory(): Flowable<List<SearchHistoryEntity>>

    fun insertSearchHistory(searchHistoryEntity: SearchHistoryEntity): Completable

    fun updateSearchHistory(vararg searchHistoryEntity: SearchHistoryEntity): Completable

    fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity): Completable
}
