/*
 * Three lookups turn a ContentType into string resource ids for group headings, list titles and
 * item buttons. None of the `when` expressions has an else branch, so each compiles only because
 * it covers every ContentType, and a new type needs a branch in all three.
 */
package com.calsanix.extensions.domain

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentType

/**
 * Heading for a group of items of this type, where Category, Room, Brand and Campaign share one
 * categories title.
 */
val ContentType.categoryTitle: Int
    get() = when (this) {
        ContentType.Category, ContentType.Room, ContentType.Brand, ContentType.Campaign -> R.string.categories
        ContentType.Experience -> R.string.experiences
        ContentType.HowTo -> R.string.how_tos
        ContentType.Recipe -> R.string.recipes
        ContentType.News -> R.string.latest_news
        ContentType.Theme -> R.string.themes
        ContentType.CreativeCategory -> R.string.creative_categories
        ContentType.FeatureStory -> R.string.feature_stories
        ContentType.GalleryStory -> R.string.gallery_stories
    }

/**
 * Title for a full list of this type, where the four category-like types reuse the same categories
 * string as categoryTitle.
 */
val ContentType.listTitle: Int
    get() = when (this) {
        ContentType.Category, ContentType.Room, ContentType.Brand, ContentType.Campaign -> R.string.categories
        ContentType.Experience -> R.string.experience_list
        ContentType.HowTo -> R.string.how_to_list
        ContentType.Recipe -> R.string.recipe_list
        ContentType.News -> R.string.news_list
        ContentType.Theme -> R.string.theme_list
        ContentType.CreativeCategory -> R.string.creative_category_list
        ContentType.FeatureStory -> R.string.feature_story_list
        ContentType.GalleryStory -> R.string.gallery_story_list
    }

/**
 * Button label naming a single item, using the same strings as ContentLink.labelStringRes. Types
 * without a singular name here, such as News and CreativeCategory, get the generic link_name
 * string.
 */
val ContentType.categoryButton: Int
    get() = when (this) {
        ContentType.Experience -> R.string.experience_name
        ContentType.HowTo -> R.string.how_to_single_name
        ContentType.Theme -> R.string.theme_name
        ContentType.Recipe -> R.string.recipe_single_name
        ContentType.FeatureStory -> R.string.feature_story_name
        ContentType.GalleryStory -> R.string.gallery_story_single_name
        ContentType.Category, ContentType.Room, ContentType.Brand, ContentType.Campaign -> R.string.link_name
        ContentType.News -> R.string.link_name
        ContentType.CreativeCategory -> R.string.link_name
    }
