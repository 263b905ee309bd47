/*
 * Field whose validity and error text come from BuildingValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class BuildingField :
        ValidatedFieldBase(BuildingValidator::isDataValid, BuildingValidator::validationError)
