/*
 * Pairs optional SVG and PNG media for one selling-point logo.
 */
package com.calsanix.api.services.product.response

data class UniqueSellingPointLogoDTO(
    val svg: MediaDTO?,
    val png: MediaDTO?
)
