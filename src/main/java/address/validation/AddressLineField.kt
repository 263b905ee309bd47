/*
 * Field whose validity and error text come from AddressLineValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class AddressLineField :
        ValidatedFieldBase(AddressLineValidator::isDataValid, AddressLineValidator::validationError)
