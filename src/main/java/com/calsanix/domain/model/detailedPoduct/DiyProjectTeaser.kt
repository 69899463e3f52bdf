/*
 * Holds a teaser for a DIY project with an image, a link, body text and a title, each built from a
 * DiyProjectTeaserDTO or taken from fixed samples.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.DiyProjectTeaserDTO

data class DiyProjectTeaser(
    val image: Media,
    val link: Link,
    val text: String,
    val title: String,
) {
    companion object {
        /**
         * Operator invoke lets callers write DiyProjectTeaser(dto) as if it were a constructor,
         * and image and link are converted through their own DTO-taking types.
         */
        operator fun invoke(dto: DiyProjectTeaserDTO): DiyProjectTeaser = DiyProjectTeaser(
            image = Media(dto.image),
            link = Link(dto.link),
            text = dto.text,
            title = dto.title,
        )

        val mock1: DiyProjectTeaser = DiyProjectTeaser(
            image = Media.mock3,
            link = Link.mockUrlLink,
            text = "Sådan laver du en udklædningsmaske med perler og glimmer",
            title = "Udklædningsmaske med perler og glimmer"
        )

        val mock2: DiyProjectTeaser = DiyProjectTeaser(
            image = Media.mock2,
            link = Link.mockReferenceLink,
            text = "Lav kastangedyr af kastanjer og tandstikker",
            title = "Kastangedyr",
        )
    }
}
