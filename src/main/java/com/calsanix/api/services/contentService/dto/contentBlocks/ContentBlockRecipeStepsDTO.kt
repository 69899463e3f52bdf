/*
 * Models a content block with a recipe's steps, read from JSON via Moshi's PascalCase @Json names.
 * Each step is a ContentStepDTO that carries a title, text and a list of ContentImageDTO images,
 * and each image has a URL, a width, a height and a focal point. Alias and index meet the
 * ContentBlockDTO contract, and the sample instance supplies data for code that needs a block
 * without a network response.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentStepDTO
import com.squareup.moshi.Json

/**
 * Steps keep their JSON array order, and the type accepts an empty list because nothing here
 * checks its size.
 */
data class ContentBlockRecipeStepsDTO(
        @Json(name = "ContentAlias") override val contentAlias: String,
        @Json(name = "Index") override val index: Int,
        @Json(name = "Steps") val steps: List<ContentStepDTO>,
) : ContentBlockDTO {

    companion object {
        /**
         * One step with empty title and text and three images, each 750 by 563, which gives a
         * width-to-height ratio of about 1.33 (750 / 563). All three share the focal point 0.5,
         * 0.5. This tests image layout, but not step text or more than one step.
         */
        val mock = ContentBlockRecipeStepsDTO(
                contentAlias = ContentAliasDTO.RecipeStepsBlock.rawValue,
                index = 1,
                steps = listOf(
                        ContentStepDTO(
                                title = "",
                                text = "",
                                images = listOf(
                                        ContentImageDTO(
                                                url = "https://media.cdn.example/stvpqrqr/46057-1-diy_200702_muffin_materialer.jpg",
                                                width = 750,
                                                height = 563,
                                                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
                                        ),
                                        ContentImageDTO(
                                                url = "https://media.cdn.example/xb0mopql/46058-1-diy_200702_muffin_blog.jpg",
                                                width = 750,
                                                height = 563,
                                                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
                                        ),
                                        ContentImageDTO(
                                                url = "https://media.cdn.example/ucdngnyp/46056-1-diy_200702_muffin_blog02.jpg",
                                                width = 750,
                                                height = 563,
                                                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
                                        )
                                )
                        )
                )
        )
    }
}
