/*
 * Models a how-to block that holds an ordered list of steps, read by Moshi from capitalized JSON
 * keys, with one sample instance in its companion object.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentStepDTO
import com.squareup.moshi.Json

data class ContentBlockHowToStepsDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Steps") val steps: List<ContentStepDTO>,
): ContentBlockDTO {
    companion object {
        /**
         * Sample block tagged with the steps alias's raw value at index 1, built from the four
         * shared step samples.
         */
        val mock1 = ContentBlockHowToStepsDTO(
            contentAlias = ContentAliasDTO.HowToStepsBlock.rawValue,
            index = 1,
            steps = listOf(
                ContentStepDTO.mock1,
                ContentStepDTO.mock2,
                ContentStepDTO.mock3,
                ContentStepDTO.mock4
            )
        )
    }
}
