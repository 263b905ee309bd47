package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.cysanex.base.feature.featuretoggle.MilestoneData
import com.cysanex.base.feature.featuretoggle.MyClubMilestoneData
import com.cysanex.base.feature.featuretoggle.MyClubMilestoneResponse
import com.cysanex.base.feature.featuretoggle.ShareMilestoneResponse
import com.google.gson.annotations.SerializedName
import com.teldatec.identity.ui.utils.StringUtil

/**
 * The month's spending of a card (customers/loyalty/{cardNumber}/milestones/spending). The
 * milestone tables are not in the payload: they come from the feature toggles and are mapped in
 * with mapShareMilestone / mapMyClubMilestone.
 */
data class ShareRewardCalData(
    @SerializedName("totalSpent") val totalExpense: Double = 0.0,
    @SerializedName("timestamp") val timestamp: Long = 0,
    @SerializedName("basePoints") val basePoints: String? = null,
    @SerializedName("bonusPoints") val bonusPoints: String? = null
) {
    var shareMilestone: ShareMilestoneResponse? = null
    var myClubMileStones: MyClubMilestoneResponse? = null
    var currentMileStoneIndex: Int = 0
    var myClubCurrentMileStone: MyClubMilestoneData? = null

    val totalMileStone: Int
        get() = shareMilestone?.milestones?.size ?: 0

    val formattedTotalExpense: String
        get() = StringUtil.getFormattedTransactionValues(totalExpense.toString())

    /** Share of the current milestone's range already spent, 0..1 */
    val totalSpendingProgress: Float
        get() {
            val milestone = getCurrentMileStoneData(currentMileStoneIndex) ?: return 0f
            val lower = milestone.lower.toDoubleOrNull() ?: return 0f
            val upper = milestone.upper.toDoubleOrNull() ?: return 1f
            if (upper <= lower) return 1f
            return ((totalExpense - lower) / (upper - lower)).coerceIn(0.0, 1.0).toFloat()
        }

    fun mapShareMilestone(milestone: ShareMilestoneResponse?) {
        shareMilestone = milestone
        currentMileStoneIndex = milestone?.getCurrentMileStoneIndex(totalExpense) ?: 0
    }

    fun mapMyClubMilestone(milestone: MyClubMilestoneResponse?) {
        myClubMileStones = milestone
        myClubCurrentMileStone = milestone?.getCurrentMileStoneData(totalExpense)
    }

    fun getCurrentMileStoneData(index: Int): MilestoneData? = shareMilestone?.getCurrentMileStoneData(index)

    fun validateShareData(): Boolean = !shareMilestone?.milestones.isNullOrEmpty()

    fun validateMyClubData(): Boolean = !myClubMileStones?.milestones.isNullOrEmpty()

    /** Cashback of the highest MyClub milestone whose spend the month has reached */
    fun calculatedMyClubCashback(): String {
        val reached = myClubMileStones?.milestones?.lastOrNull {
            (it.value.toDoubleOrNull() ?: Double.MAX_VALUE) <= totalExpense
        }
        return StringUtil.getFormattedTransactionValues(reached?.reward ?: "0")
    }

    /** How far the spend has come from the previous milestone's value towards this one, 0..1 */
    fun getClubMilestoneProgress(milestone: MyClubMilestoneData, previousMilestone: String): Float {
        val from = previousMilestone.toDoubleOrNull() ?: 0.0
        val to = milestone.value.toDoubleOrNull() ?: return 0f
        if (to <= from) return if (totalExpense >= to) 1f else 0f
        return ((totalExpense - from) / (to - from)).coerceIn(0.0, 1.0).toFloat()
    }
}
