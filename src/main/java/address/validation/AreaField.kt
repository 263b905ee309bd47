package address.validation

import widgets.validation.SimpleValidatedField

/**
 * Binds AreaValidator's check and message functions to the simple validated field.
 */
class AreaField : SimpleValidatedField(AreaValidator::isDataValid, AreaValidator::validationError) {

}
