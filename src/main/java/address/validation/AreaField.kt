package address.validation

import widgets.inputfields.ValidatedFieldBase

/**
 * Binds AreaValidator's check and message functions to the simple validated field.
 */
class AreaField : ValidatedFieldBase(AreaValidator::isDataValid, AreaValidator::validationError) {

}
