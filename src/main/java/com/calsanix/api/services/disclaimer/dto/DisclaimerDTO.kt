/*
 * Moshi model of the notification bar payload. It carries the text, an optional internal or
 * external link, an icon, colours, the pages it is active on, and a version number.
 */
package com.calsanix.api.services.disclaimer.dto

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Text, icon, textColor and version are declared non-null. Both links, the background colours and
 * activePages are nullable.
 */
data class DisclaimerDTO(
    @Json(name = "Text") val text: String,
    @Json(name = "InternalLink") val internalLink: InternalLinkDTO?,
    @Json(name = "ExternalLink") val externalLink: String?,
    @Json(name = "ExternalLinkTitle") val externalLinkTitle: String?,
    @Json(name = "Icon") val icon: ContentImageDTO,
    @Json(name = "BackgroundColor") val backgroundColor: String?,
    @Json(name = "BackgroundColorCollapsed") val backgroundColorCollapsed: String?,
    @Json(name = "TextColor") val textColor: ContentTextContrastDTO,
    @Json(name = "ActivePages") val activePages: List<String>?,
    @Json(name = "Version") val version: Long,
)
