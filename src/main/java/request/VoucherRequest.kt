package request

import com.google.gson.annotations.SerializedName

/** The body of the voucher activate and deactivate calls: the voucher's number. */
class VoucherRequest(
    @SerializedName("voucherNumber") var voucherNumber: String?
)
