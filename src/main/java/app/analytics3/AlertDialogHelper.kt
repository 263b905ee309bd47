package app.analytics3

// Currently a no-op.
fun attachListener(listenerFun: CustomAlertDialog.AlertButtonClickListener) {
}
