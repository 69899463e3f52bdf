/*
 * Marks a content block that also exposes a ContentAppearance value.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.domain.model.contentBlocks.ContentBlock

interface IContentAppearance : ContentBlock {
    val appearance: ContentAppearance
}
