/*
 * Field whose validity and error text come from BuildingTextValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class BuildingTextField :
        ValidatedFieldBase(BuildingTextValidator::isDataValid, BuildingTextValidator::validationError)
