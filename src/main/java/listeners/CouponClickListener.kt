package listeners

/** A tap on a coupon row: the adapter hands over the coupon the row shows. */
interface CouponClickListener<T> {
    fun onClick(item: T)
}
