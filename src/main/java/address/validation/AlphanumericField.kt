/*
 * Field whose validity and error text come from AlphanumericValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class AlphanumericField :
        ValidatedFieldBase(AlphanumericValidator::isDataValid, AlphanumericValidator::validationError)
