package address.validation

import widgets.inputfields.ValidatedFieldBase

/** Required field validator. */
class RequiredField : ValidatedFieldBase(
        RequiredValidator::isDataValid, RequiredValidator::validationError)
