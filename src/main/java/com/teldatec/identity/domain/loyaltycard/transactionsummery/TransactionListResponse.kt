/*
 * Holds a Gson-decoded transaction response, with the "data" key mapped to transactionDataList,
 * and splits its entries into titled groups for display. filterTransactions sorts a copy newest
 * first. It then passes that one mutable working list through three steps in a fixed order: day
 * and week bucketing, month bucketing, and a final catch-all. Each step removes what it claims, so
 * every transaction ends up in exactly one group. Groups are appended in step order, and a group
 * with no entries is never added.
 */
package com.teldatec.identity.domain.loyaltycard.transactionsummery

import com.google.gson.annotations.SerializedName
import com.teldatec.identity.ui.utils.DateAndTimeUtils

data class TransactionListResponse(
    @SerializedName("data") val transactionDataList: MutableList<LoyaltyTransactionDetail>,
    val result: Boolean,
) {


    /**
     * Collects whatever the earlier two steps left behind into a single Older group. The copy
     * keeps the group independent of the working list. If the list is empty, nothing is added.
     */
    private fun otherTransaction(transactionDetail: MutableList<LoyaltyTransactionDetail>, filteredList: MutableList<LoyaltyTransactionList>) {
        if(transactionDetail.isNotEmpty()) {
            val lastTransactionList = transactionDetail.toMutableList()
            val transactionList = LoyaltyTransactionList(
                title = TransactionHeaderTypes.Older,
                transactionDetail = lastTransactionList
            )

            filteredList.add(transactionList)
        }
    }

    private fun filterMonthlyTransaction(transactionDetail: MutableList<LoyaltyTransactionDetail>,
                                         filteredList: MutableList<LoyaltyTransactionList> ) {
        // Each entry is a pair of inclusive (first, second) timestamp bounds. Its position decides
        // the title: index 0 is ThisMonth, index 1 is LastMonth, and any later index is MonthName.
        val monthsRange = DateAndTimeUtils.getLastMonthsTimeRange()


        monthsRange.forEachIndexed { monthIdx, monthRange ->
            var rangedTransactions:MutableList<LoyaltyTransactionDetail>? = null
            // The explicit iterator lets this.remove() drop matched items during the loop without
            // a concurrent-modification failure. Removing them keeps later months and the Older
            // group from seeing them again.
            with(transactionDetail.iterator()) {
                forEach {
                    if(monthRange.first <= it.transactionTimestamp && it.transactionTimestamp <= monthRange.second) {
                        // The list is created only on the first match, so null means this month
                        // range had no transactions and no empty group is added.
                        if (rangedTransactions==null) {
                            rangedTransactions = mutableListOf()
                        }
                        rangedTransactions?.add(it)
                        this.remove()
                    }
                }
            }
            when {
                // The branches are checked in order. Every index past 1 that has matches produces
                // its own MonthName group, so several groups can share that title.
                monthIdx==0 && rangedTransactions!=null -> {
                    val transactionList = LoyaltyTransactionList(
                        title = TransactionHeaderTypes.ThisMonth,
                        transactionDetail = rangedTransactions
                    )
                    filteredList.add(transactionList)
                }
                monthIdx==1 && rangedTransactions!=null -> {
                    val transactionList = LoyaltyTransactionList(
                        title = TransactionHeaderTypes.LastMonth,
                        transactionDetail = rangedTransactions
                    )
                    filteredList.add(transactionList)
                }
                rangedTransactions!=null -> {
                    val transactionList = LoyaltyTransactionList(
                        title = TransactionHeaderTypes.MonthName,
                        transactionDetail = rangedTransactions
                    )
                    filteredList.add(transactionList)
                }
            }
        }
    }

    private fun filterTransactionToWeeks(dateSortedTransactionList:MutableList<LoyaltyTransactionDetail>,
                                         filteredList: MutableList<LoyaltyTransactionList> ) {

        // Three of these ranges are inclusive pairs. thisWeekTimeRange is a single lower bound,
        // compared with >= below.
        val todayTimeRange = DateAndTimeUtils.getTodayTimeRange()
        val yesterdayTimeRange = DateAndTimeUtils.getYesterdayTimeRange()
        val thisWeekTimeRange = DateAndTimeUtils.getThisWeeksTimeRange()
        val lastWeeksTimeRange = DateAndTimeUtils.getWeeksTimeRange(1)


        var todayTransaction:MutableList<LoyaltyTransactionDetail>? = null
        var yesterdayTransaction:MutableList<LoyaltyTransactionDetail>? = null
        var thisWeekTransaction:MutableList<LoyaltyTransactionDetail>? = null
        var lastWeekTransaction:MutableList<LoyaltyTransactionDetail>? = null

        with(dateSortedTransactionList.iterator()) {
            forEach {element->
                when {
                    // Branch order matters because the this-week check is open-ended. A
                    // transaction from today also satisfies timestamp >= thisWeekTimeRange, but it
                    // lands in Today because this branch is tested first. An element that matches
                    // no branch stays in the list for the monthly step.
                    todayTimeRange.first <= element.transactionTimestamp && element.transactionTimestamp <= todayTimeRange.second -> {
                        if (todayTransaction==null) {
                            todayTransaction = mutableListOf()
                        }
                        todayTransaction?.add(element)
                        remove()
                    }
                    yesterdayTimeRange.first <= element.transactionTimestamp && element.transactionTimestamp <= yesterdayTimeRange.second -> {
                        if (yesterdayTransaction==null) {
                            yesterdayTransaction = mutableListOf()
                        }
                        yesterdayTransaction?.add(element)
                        remove()
                    }
                    // Any timestamp at or after this bound that was not claimed by today or
                    // yesterday goes here, including timestamps later than today's range.
                    element.transactionTimestamp >= thisWeekTimeRange -> {
                        if (thisWeekTransaction==null) {
                            thisWeekTransaction = mutableListOf()
                        }
                        thisWeekTransaction?.add(element)
                        remove()
                    }
                    lastWeeksTimeRange.first <= element.transactionTimestamp && element.transactionTimestamp <= lastWeeksTimeRange.second -> {
                        if (lastWeekTransaction==null){
                            lastWeekTransaction = mutableListOf()
                        }
                        lastWeekTransaction?.add(element)
                        remove()
                    }
                }
            }
        }

        // Groups are appended in a fixed order (Today, Yesterday, ThisWeek, LastWeek), whatever
        // order the elements were met in. Null lists are skipped.
        if(todayTransaction!=null) {
            val transaction = LoyaltyTransactionList(
                title = TransactionHeaderTypes.Today,
                transactionDetail = todayTransaction
            )
            filteredList.add(transaction)
        }
        if(yesterdayTransaction!=null) {
            val transaction = LoyaltyTransactionList(
                title = TransactionHeaderTypes.Yesterday,
                transactionDetail = yesterdayTransaction
            )
            filteredList.add(transaction)
        }
        if(thisWeekTransaction!=null) {
            val transaction = LoyaltyTransactionList(
                title = TransactionHeaderTypes.ThisWeek,
                transactionDetail = thisWeekTransaction
            )
            filteredList.add(transaction)
        }
        if(lastWeekTransaction!=null) {
            val transaction = LoyaltyTransactionList(
                title = TransactionHeaderTypes.LastWeek,
                transactionDetail = lastWeekTransaction
            )
            filteredList.add(transaction)
        }
    }

    // Groups transactions, newest first: by day and week, then by month, then the rest as older.
    fun filterTransactions(): MutableList<LoyaltyTransactionList> {
        val filteredTransactionList = mutableListOf<LoyaltyTransactionList>()

        // sortedByDescending returns a new list, so transactionDataList is left unsorted and
        // unmodified. Because elements are appended in iteration order, every group's entries end
        // up newest first.
        val dateSortedTransactionList = transactionDataList.sortedByDescending { it.transactionTimestamp }.toMutableList()

        // These three calls must run in this order. Each one consumes entries from
        // dateSortedTransactionList, and otherTransaction relies on the first two having removed
        // everything newer.
        filterTransactionToWeeks(dateSortedTransactionList,filteredTransactionList)
        filterMonthlyTransaction(dateSortedTransactionList, filteredTransactionList)
        otherTransaction(dateSortedTransactionList, filteredTransactionList)

        return filteredTransactionList

    }
}
