package postorder;

/**
 * The data-binding variable ids of the post-order layouts (the ids of the post-order module's BR, as its
 * DataBinderMapperImpl names them), under the names the post-order bindings read them by.
 */
public class BindingVariables {
    public static final int _all = 0;
    /** calculatedRefund: the refund the backend calculated for a return. */
    public static final int refundResponse = 12;
    /** dataHolder: the return request being built. */
    public static final int returnItemInfo = 29;
    /** isFoodConsignment: food consignments hide the delivery-related return fields. */
    public static final int canShowFields = 69;
    public static final int order = 100;
}
