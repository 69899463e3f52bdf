/*
 * Shows a recipe header by handing the model's video, image and orientation to the reusable video
 * header, with a localized recipe tag as its title.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeHeader
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentBlockReusableVideoHeaderView

@Composable
fun ContentBlockRecipeHeaderView(model: ContentBlockRecipeHeader, autoplay: Boolean, tracking: ContentTracking?) {
    // The autoplay flag is passed through as isMuted, and youtubeId is passed as videoUrl.
    ContentBlockReusableVideoHeaderView(
        title = stringResource(id = R.string.content_block_tag_recipie),
        videoUrl = model.youtubeId,
        image = model.image,
        orientation = model.orientation,
        isMuted = autoplay,
        tracking = tracking
    )
}
