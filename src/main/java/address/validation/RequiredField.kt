package address.validation

import widgets.validation.SimpleValidatedField

/** Required field validator. */
class RequiredField : SimpleValidatedField(
        RequiredValidator::isDataValid, RequiredValidator::validationError)
