/*
 * Field whose validity and error text come from ShortTextValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class ShortTextField :
        ValidatedFieldBase(ShortTextValidator::isDataValid, ShortTextValidator::validationError)
