package address.validation

import widgets.inputfields.ValidatedFieldBase

/**
 * Binds the required check and message (RequiredValidator) to the simple validated field: an area must be picked.
 */
class AreaField : ValidatedFieldBase(RequiredValidator::isDataValid, RequiredValidator::validationError) {

}
