/*
 * Color entry that adds nothing beyond the name passed up.
 */
package com.calsanix.api.services.product.response

class MultiProductColorDTO(
    name: String
) : ProductColorDTO(name)
