/*
 * Pairs a DownloadsDTO value with a key that is passed up to ProductDetailsValueDTO.
 */
package com.calsanix.api.services.product.response

class DownloadsDetailsValueDTO(
    key: String,
    val value: DownloadsDTO,
) : ProductDetailsValueDTO(key = key)
