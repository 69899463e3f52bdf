/*
 * Models a link to another content item by numeric id, link type and optional label, converted
 * from ContentLinkDTO. The companion invoke parses the id and asks LinkType's invoke to map the
 * DTO type. If either step fails, the whole link is dropped, so callers get null rather than a
 * partly filled value.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.core.extensions.nullIfEmpty

// Can be used to enable navigation between content items
data class ContentLink(

    val id: Int,
    val type: LinkType,
    val label: String?

) {

    // Construction ----------------------------------------------------------------------------- //
    companion object {

        val mock = ContentLink(id = 1144, type = LinkType.Campaign, label = "Se mere")

        /**
         * Returns null for a null DTO, for an id that toIntOrNull cannot parse, or for a type that
         * maps to null. For example, "1144" gives 1144, while "abc" gives no link at all.
         */
        operator fun invoke(dto: ContentLinkDTO?): ContentLink? {
            dto ?: return null

            return ContentLink(
                id = dto.id.toIntOrNull() ?: return null,
                type = LinkType.invoke(dto.type) ?: return null,
                label = dto.label.nullIfEmpty()
            )
        }

    }

    /**
     * Each case carries a rawValue string, but the mapping from the DTO below matches by enum
     * case, not by that string.
     */
    enum class LinkType(val rawValue: String) {

        Campaign("campaign"),
        Category("category"),
        Experience("experience"),
        FeatureStory("featureStory"),
        GalleryStory("galleryStory"),
        Theme("theme"),
        HowTo("howTo"),
        Recipe("recipe"),
        Room("room"),
        Brand("brand"),
        Event("event");

        // Static ------------------------------------------------------------------------------- //
        companion object {
            /**
             * A null type gives null. Every listed DTO case maps one-to-one to the domain case of
             * the same name.
             */
            operator fun invoke(dto: ContentLinkDTO.ContentLinkTypeDTO?): LinkType? {
                dto?: return null

                return when(dto) {
                    ContentLinkDTO.ContentLinkTypeDTO.Campaign -> { Campaign }
                    ContentLinkDTO.ContentLinkTypeDTO.Category -> { Category }
                    ContentLinkDTO.ContentLinkTypeDTO.Experience -> { Experience }
                    ContentLinkDTO.ContentLinkTypeDTO.FeatureStory -> { FeatureStory }
                    ContentLinkDTO.ContentLinkTypeDTO.GalleryStory -> { GalleryStory }
                    ContentLinkDTO.ContentLinkTypeDTO.Theme -> { Theme }
                    ContentLinkDTO.ContentLinkTypeDTO.HowTo -> { HowTo }
                    ContentLinkDTO.ContentLinkTypeDTO.Recipe -> { Recipe }
                    ContentLinkDTO.ContentLinkTypeDTO.Room -> { Room }
                    ContentLinkDTO.ContentLinkTypeDTO.Brand -> { Brand }
                    ContentLinkDTO.ContentLinkTypeDTO.Event -> { Event }
                    else -> null
                }

            }
        }
    }

}
