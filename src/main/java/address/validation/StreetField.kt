/*
 * Field whose validity and error text come from StreetValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class StreetField :
        ValidatedFieldBase(StreetValidator::isDataValid, StreetValidator::validationError)
