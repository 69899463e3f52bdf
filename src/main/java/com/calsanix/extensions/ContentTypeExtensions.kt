/*
 * Chooses the string resource for a content type's share dialog title. Six types have a title of
 * their own, and the others return null, so callers must handle a missing title.
 */
package com.calsanix.extensions

import androidx.annotation.StringRes
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentType

@StringRes
fun ContentType.shareTitle(): Int? =
	when (this) {
		ContentType.Recipe -> R.string.general_share_dialog_recipe_title
		ContentType.FeatureStory -> R.string.general_share_dialog_feature_story_title
		ContentType.GalleryStory -> R.string.general_share_dialog_gallery_story_title
		ContentType.HowTo -> R.string.general_share_dialog_how_to_title
		ContentType.Experience -> R.string.general_share_dialog_experience_title
		ContentType.Theme -> R.string.general_share_dialog_theme_title
		// These types have no share title resource.
		ContentType.CreativeCategory,
		ContentType.Category,
		ContentType.Room,
		ContentType.Brand,
		ContentType.Campaign,
		ContentType.News -> null
	}
