/*
 * Turns a labeling detail from the API into a description with an icon.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.LabelingDetailsValueDTO

/**
 * A plain class, not a data class, so two instances are equal only when they are the same object.
 */
class LabelingDetailsValue(
    val description: String,
    val icon: Media
) {
    companion object {
        /**
         * The icon goes through Media's DTO constructor; the description is copied unchanged.
         */
        operator fun invoke(dto: LabelingDetailsValueDTO): LabelingDetailsValue {
            return LabelingDetailsValue(dto.description, Media(dto.icon))
        }

        val mock: LabelingDetailsValue = LabelingDetailsValue(
            description = "Triman packaging online plastic bag",
            icon = Media.mock4
        )
    }
}
