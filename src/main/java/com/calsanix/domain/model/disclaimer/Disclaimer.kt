/*
 * Models a disclaimer banner with its text, an in-app info-sheet target, an optional external link
 * and title, and an icon. It also holds optional expanded and collapsed background colours, a text
 * contrast, the pages where it shows, and a version number. The secondary constructor maps a
 * DisclaimerDTO field by field. It hands the link type to InfoSheetType's invoke and the page keys
 * to mapActivePages, and wraps the icon, colours and contrast in their own types. The companion
 * holds two sample disclaimers.
 */
package com.calsanix.domain.model.disclaimer

import com.calsanix.api.services.disclaimer.dto.DisclaimerDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.shared.HexColor

import kotlinx.collections.immutable.ImmutableList

data class Disclaimer(
    val text: String,
    val internalLink: InfoSheetType,
    val externalLink: String?,
    val externalLinkTitle: String?,
    val icon: ContentImage,
    val backgroundColor: HexColor?,
    val backgroundColorCollapsed: HexColor?,
    val textColor: ContentTextContrast,
    val activePages: ImmutableList<DisclaimerPage>,
    val version: Long
) {

    /**
     * A missing internalLink passes a null type, which InfoSheetType maps to Unknown.
     */
    constructor(dto: DisclaimerDTO) : this(
        text = dto.text,
        internalLink = InfoSheetType(dto.internalLink?.type),
        externalLink = dto.externalLink,
        externalLinkTitle = dto.externalLinkTitle,
        icon = ContentImage(dto.icon),
        backgroundColor = if (dto.backgroundColor.isNotNullOrEmpty()) {
            // The guard above sends both null and empty strings to a null colour rather than a
            // HexColor. The elvis fallback only satisfies the nullable type.
            HexColor(dto.backgroundColor ?: "")
        } else {
            null
        },
        backgroundColorCollapsed = if (dto.backgroundColorCollapsed.isNotNullOrEmpty()) {
            // The collapsed colour follows the same rule: "" gives null, and "FFFFFF00" gives
            // HexColor("FFFFFF00").
            HexColor(dto.backgroundColorCollapsed ?: "")
        } else {
            null
        },
        textColor = ContentTextContrast(dto.textColor),
        activePages = mapActivePages(dto),
        version = dto.version
    )

    companion object {
        // mock1 opens an info sheet and has no external link. mock2 uses internalLink Unknown with
        // an external link and title. Their versions differ only in the last digit.
        val mock1 = Disclaimer(
                text = "Der er i øjeblikket udfordringer med betaling, da Nets opdaterer. Vi håber på Deres forståelse og tålmodighed",
                internalLink = InfoSheetType.DeliveryPolicy,
                externalLink = null,
                externalLinkTitle = null,
                icon = ContentImage.mock1,
                backgroundColor = HexColor("FFFFFF00"),
                backgroundColorCollapsed = HexColor("FFFFFF00"),
                textColor = ContentTextContrast.Dark,
                activePages = immutableListOf(
                    DisclaimerPage.FrontPage,
                    DisclaimerPage.Shop,
                    DisclaimerPage.OnBoarding
                ),
                version = 638170786432270001L
            )
        val mock2 = Disclaimer(
                text = "Der er i øjeblikket udfordringer med betaling, da Nets opdaterer. Vi håber på Deres forståelse og tålmodighed",
                internalLink = InfoSheetType.Unknown,
                externalLink = "https://shop.example/",
                externalLinkTitle = "Click here",
                icon = ContentImage.mock2,
                backgroundColor = HexColor("FFFFFF00"),
                backgroundColorCollapsed = HexColor("FFFFFF00"),
                textColor = ContentTextContrast.Light,
                activePages = immutableListOf(DisclaimerPage.FrontPage, DisclaimerPage.OnBoarding),
                version = 638170786432270002L
            )
    }
}
