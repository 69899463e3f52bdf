/*
 * Holds a product, an optional variant, and private title, alias and origin fields that still
 * count toward equality, hashing and toString.
 */
package com.calsanix.ui.views.reusable

import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ProductOrigin

data class ProductNavigation(
    val product: BaseProduct,
    val variant: BaseVariant?,
    private val contentTitle: String,
    private val contentAlias: String,
    private val origin: ProductOrigin
)
