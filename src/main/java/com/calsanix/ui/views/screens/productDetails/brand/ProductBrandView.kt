/*
 * Renders a product's brand section in Compose. The public entry point unwraps the brand's media
 * and hands its fields to a private content function, which stacks the title, image, optional link
 * and note in a centered column on a sand-colored box. Every element applies the skeleton modifier
 * with the same isLoading flag, so the block switches state as one. The link is the only clickable
 * element, and it reports the brand id through onShowMore.
 */
package com.calsanix.ui.views.screens.productDetails.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.detailedPoduct.Brand
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * The let gives the content function a non-null Media, while the other brand fields, including
 * link.text, are passed on as they are.
 */
@Composable
fun ProductBrandView(brand: Brand, isLoading: Boolean, showLink: Boolean, onShowMore: (id: String) -> Unit) {
    // A brand without media is not shown at all
    brand.media?.let {media ->
        ProductBrandContent(
            brand.id,
            brand.name,
            brand.link.text,
            media,
            brand.iconDisplayHeight,
            isLoading,
            showLink,
            brand.title,
            brand.note,
            onShowMore
        )
    }
}

/**
 * Takes the brand's fields as separate parameters, so the layout reads no Brand object itself.
 */
@Composable
private fun ProductBrandContent(
    id: String,
    name: String,
    linkText: String,
    media: Media,
    iconDisplayHeight: Int,
    isLoading: Boolean,
    showLink: Boolean,
    title: String,
    note: String,
    onShowMore: (id: String) -> Unit
) {
    // Padding comes before background, so the 40dp bottom gap stays outside the sand fill and
    // separates this section from what follows.
    Box(
        modifier = Modifier.padding(bottom = 40.dp).background(AppColor.sand20).fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // spacedBy puts 32dp only between children that are present, so hiding the link removes
        // one gap instead of leaving an empty slot.
        Column(
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.skeleton(isLoading = isLoading),
                color = AppColor.brown80,
                style = previewTitleMedium
            )
            // The height is the brand's iconDisplayHeight taken as dp (48 becomes 48.dp). The
            // background matches the box's sand20.
            AsyncImageView(
                url = media.url,
                contentDescription = name,
                modifier = Modifier.skeleton(isLoading = isLoading).height(iconDisplayHeight.dp),
                backgroundColor = AppColor.sand20
            )

            // A click passes the brand id to onShowMore, not the link text.
            if (showLink) {
                Text(
                    text = linkText.uppercase(),
                    modifier = Modifier.skeleton(isLoading = isLoading).clickable { onShowMore(id) },
                    color = AppColor.brown80,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = simpleText
                )
            }

            // Unlike the title and the link, the note keeps its original case.
            Text(
                text = note,
                modifier = Modifier.skeleton(isLoading = isLoading),
                color = AppColor.brown80,
                textAlign = TextAlign.Center,
                style = simpleText
            )
        }
    }
}
