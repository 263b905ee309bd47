/*
 * Repository that forwards search-history reads and writes to SearchHistoryDao. Queries return the
 * DAO's Flowables directly. Insert, update, delete and clear are wrapped in
 * Completable.fromCallable, so each DAO call runs only when the Completable is subscribed, on the
 * scheduler the caller chooses.
 */
package com.jalladex.persistence.data.search

import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class SearchHistoryImpl(private val searchHistoryDao: SearchHistoryDao) :
    SearchHistoryRepository {
    override fun getSearchHistoryForSelectedLanguage(
        selectedLanguage: String,
        tabId: String?
    ): Flowable<List<SearchHistoryEntity>> {
        return searchHistoryDao.searchHistoryListByLanguage(selectedLanguage, tabId)
    }

    /**
     * Exceptions are caught and logged, so this Completable completes even when the DAO call
     * throws. Completable ignores the true/false value.
     */
    override fun clearDb(tabId: String?): Completable = Completable.fromCallable {
        try {
            searchHistoryDao.clearDb(tabId)
            true
        } catch (e: Exception) {
            Logger.error(e.localizedMessage)
            false
        }
    }

    override fun getAllSearchHistory(): Flowable<List<SearchHistoryEntity>> =
        searchHistoryDao.getAllSearchHistoryList()

    override fun insertSearchHistory(searchHistoryEntity: SearchHistoryEntity): Completable {
        return Completable.fromCallable {
            searchHistoryDao.insertSearchValue(searchHistoryEntity)
        }
    }


    /**
     * Spreads the vararg array into the DAO call, so all given entities go through one update
     * call.
     */
    override fun updateSearchHistory(vararg searchHistoryEntity: SearchHistoryEntity): Completable {
        return Completable.fromCallable {
            searchHistoryDao.updateSearchValue(*searchHistoryEntity)
        }
    }


    override fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity): Completable {
        return Completable.fromCallable {
            searchHistoryDao.deleteSearchValue(searchHistoryEntity)
        }
    }


}
