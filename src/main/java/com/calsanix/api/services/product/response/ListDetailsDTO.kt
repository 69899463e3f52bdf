/*
 * Details entry holding a list of strings under a header.
 */
package com.calsanix.api.services.product.response

class ListDetailsDTO(header: String, val value: List<String>) : ProductDetailsDTO(header)
