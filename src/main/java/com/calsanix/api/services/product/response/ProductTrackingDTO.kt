/*
 * Plain class, so instances compare by identity; brand is the only nullable field.
 */
package com.calsanix.api.services.product.response

class ProductTrackingDTO(
    val categoryIds: List<String>,
    val primaryCategoryId: String,
    val labelling: String,
    val shortDescriptionLength: Int,
    val descriptionLength: Int,
    val brand: String?
)
