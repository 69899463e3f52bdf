/*
 * Maps a content link's type to the string resource shown as its label, with six link types
 * getting their own name.
 */
package com.calsanix.extensions.domain

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink

/**
 * Any type not listed falls back to the generic link_name string.
 */
fun ContentLink.labelStringRes(): Int =
    when (type) {
        ContentLink.LinkType.Experience -> R.string.experience_name
        ContentLink.LinkType.FeatureStory -> R.string.feature_story_name
        ContentLink.LinkType.GalleryStory -> R.string.gallery_story_single_name
        ContentLink.LinkType.HowTo -> R.string.how_to_single_name
        ContentLink.LinkType.Recipe -> R.string.recipe_single_name
        ContentLink.LinkType.Theme -> R.string.theme_name
        else -> R.string.link_name
    }
