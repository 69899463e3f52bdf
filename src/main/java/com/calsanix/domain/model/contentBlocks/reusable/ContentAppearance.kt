/*
 * Groups spacing, text contrast and background color for a block and builds them from
 * ContentAppearanceDTO. The one-argument factory takes spacing from the DTO itself. The
 * two-argument factory lets a caller supply spacing computed elsewhere, and both share the rest of
 * the mapping. The mock values are fixed appearances built directly with the constructor.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO

data class ContentAppearance(
    val spacing: ContentSpacing,
    val textContrast: ContentTextContrast,
    val backgroundColor: ContentColor,
) {
    companion object {
        /**
         * Delegates to the two-argument overload so that contrast and color are mapped in one
         * place.
         */
        operator fun invoke(dto: ContentAppearanceDTO): ContentAppearance {
            return invoke(dto, ContentSpacing(dto.spacing))
        }

        /**
         * The caller's spacing replaces dto.spacing. ContentColor.defaultBackground is passed as
         * ContentColor's second argument alongside the DTO's background color.
         */
        operator fun invoke(dto: ContentAppearanceDTO, spacing: ContentSpacing): ContentAppearance {
            return ContentAppearance(
                spacing = spacing,
                textContrast = ContentTextContrast(dto.textContrast),
                backgroundColor = ContentColor(dto.backgroundColor, ContentColor.defaultBackground)
            )
        }

        val mock1 = ContentAppearance(
            spacing = ContentSpacing(ContentSpacingDTO.mock1),
            textContrast = ContentTextContrast.Dark,
            backgroundColor = ContentColor.defaultBackground
        )

        val mock2 = ContentAppearance(
            spacing = ContentSpacing(ContentSpacingDTO.mock2),
            textContrast = ContentTextContrast.Dark,
            backgroundColor = ContentColor.defaultBackground
        )

        val mock3 = ContentAppearance(
            spacing = ContentSpacing(ContentSpacingDTO.mock3),
            textContrast = ContentTextContrast.Dark,
            backgroundColor = ContentColor.defaultBackground
        )

        /**
         * Unlike mock1 to mock3, this sets an explicit hex background instead of the default,
         * while reusing mock3's spacing.
         */
        val mock4 = ContentAppearance(
            spacing = ContentSpacing(ContentSpacingDTO.mock3),
            textContrast = ContentTextContrast.Dark,
            backgroundColor = ContentColor("#FDF1BA")
        )
    }
}
