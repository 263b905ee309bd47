/*
 * A closed set of delivery moves, each a singleton object carrying a fixed string label, so a when
 * over DeliveryMoveAction can be exhaustive without an else branch.
 */
package checkout.view

sealed class DeliveryMoveAction(val label: String) {
    object MoveToNow : DeliveryMoveAction("moveToNow")
    object MoveToCnc : DeliveryMoveAction("moveToCnc")
    object MoveToStandardFromNow : DeliveryMoveAction("moveToStandardFromNow")
    object MoveToStandardFromCnc : DeliveryMoveAction("moveToStandardFromCnc")
    object MoveToNowOrCnc : DeliveryMoveAction("moveToNowOrCnc")
    object MoveToStandardOrNowFromCnc : DeliveryMoveAction("moveToStandardOrNowFromCnc")
}
