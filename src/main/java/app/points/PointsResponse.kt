package app.points

import com.jalladex.persistence.data.base.BaseResponse

/**
 * Points Response model from API calls
 */

class PointsResponse : BaseResponse<PointsBalance>()
