/*
 * Field whose validity and error text come from ApartmentValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class ApartmentField :
        ValidatedFieldBase(ApartmentValidator::isDataValid, ApartmentValidator::validationError)
