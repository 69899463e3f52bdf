/*
 * Represents an image focal point as x and y values, built from the content image DTO.
 */
package com.calsanix.domain.model

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO

data class FocalPoint(
    val x: Double,
    val y: Double,
) {
    companion object {
        val center = FocalPoint(0.5, 0.5)

        /**
         * Maps the DTO's left to x and top to y; a null DTO gives null.
         */
        operator fun invoke(dto: ContentImageDTO.FocalPointDTO?): FocalPoint? {
            return dto?.let {
                FocalPoint(
                    x = it.left,
                    y = it.top,
                )
            }
        }
    }
}
