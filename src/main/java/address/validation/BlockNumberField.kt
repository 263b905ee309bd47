/*
 * Field whose validity and error text come from BlockNumberValidator.
 */
package address.validation

import widgets.inputfields.ValidatedFieldBase

class BlockNumberField :
        ValidatedFieldBase(BlockNumberValidator::isDataValid, BlockNumberValidator::validationError)
