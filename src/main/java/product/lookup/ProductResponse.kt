package product.lookup

import com.jalladex.persistence.data.base.BaseResponse

/**
 *  Response of the product catalog search, contains product details from product catalogs
 */
class ProductResponse : BaseResponse<ProductsContainer>()
