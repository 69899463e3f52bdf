/*
 * Renders a theme content block: a localized heading, the block title, one featured item with a
 * category badge over its image, up to two more items side by side, and a button leading to all
 * themes. `model.items` is read only at indices 0, 1 and 2 through `getOrNull`, so missing items
 * just drop their slot, and items past the third are never shown. Every tap becomes a
 * `ContentNavigation` handed to `navigateToContent`, so the caller decides where to go. The whole
 * layout is wrapped in `ContentBlockAppearanceView` and draws under a brown80 `LocalContentColor`.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockTheme
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.extensions.domain.categoryButton
import com.calsanix.extensions.domain.categoryTitle
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentHorizontalListItemView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

/**
 * Stateless apart from reading string resources, so it recomposes only from `model` and the
 * callback.
 */
@Composable
fun ContentBlockThemeView(
    model: ContentBlockTheme,
    navigateToContent: (ContentNavigation) -> Unit
) {
    ContentBlockAppearanceView(model) {
        // Any Material `Text` below that sets no colour of its own and whose style sets none draws
        // in brown80.
        CompositionLocalProvider(LocalContentColor provides AppColor.brown80) {
            // The outer column paints the full-width sand background. The inner column adds the
            // 12dp side inset and centers its children.
            Column(
                modifier = Modifier
                    .background(AppColor.sand20)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                        text = stringResource(id = R.string.theme_subitle).uppercase(),
                        textAlign = TextAlign.Center,
                        style = subHeader2
                    )

                    // `multilineValue` is used for display, while `title.value` is what goes into
                    // navigation data (`ctaText` and `name`).
                    Text(
                        modifier = Modifier.padding(bottom = 27.dp),
                        text = model.title.multilineValue.uppercase(),
                        textAlign = TextAlign.Center,
                        style = brandonTypography.h1
                    )

                    // With an empty `items` list the featured column is skipped entirely,
                    // including its 28dp bottom padding. The row and the button still render.
                    model.items.getOrNull(0)?.let { themeItem ->
                        val contentDescription =
                            "${stringResource(themeItem.type.categoryTitle)} ${themeItem.title.value}"
                        // The column's semantics are replaced by `contentDescription` and this
                        // label. For example, a category title "Recipe" and an item title "Soup"
                        // give the description "Recipe Soup".
                        val accessibilityLabel = stringResource(themeItem.type.categoryButton)
                        Column(
                            modifier = Modifier
                                .padding(bottom = 28.dp)
                                .clickableAndClearAndSetSemantics(
                                    {
                                        // The target is the item's own `contentId` and link type.
                                        // The alias and index come from the parent block, and
                                        // `ctaText` is the block title rather than the item title.
                                        navigateToContent.invoke(
                                            ContentNavigation(
                                                id = themeItem.contentId,
                                                name = themeItem.title.value,
                                                contentAlias = model.contentAlias,
                                                type = themeItem.type.linkType,
                                                index = model.index,
                                                ctaText = model.title.value
                                            )
                                        )
                                    },
                                    contentDescription,
                                    accessibilityLabel
                                ),
                            verticalArrangement = Arrangement.spacedBy(17.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Stacks the image and the category badge. The badge is
                            // bottom-centered, then shifted 8dp down. `offset` does not change the
                            // measured size, so the badge hangs into the 17dp gap above the item
                            // title instead of pushing it down.
                            Box(contentAlignment = Alignment.TopStart) {
                                ContentImageView(
                                    aspect = 1f,
                                    image = themeItem.image,
                                    contentDescription = themeItem.title.value
                                )
                                // The sand background matches the outer column, so the badge reads
                                // as a notch cut out of the image's lower edge.
                                Box(
                                    modifier = Modifier
                                        .background(AppColor.sand20)
                                        .align(Alignment.BottomCenter)
                                        .offset(y = 8.dp)
                                ) {
                                    // The 40dp side padding widens the badge's background beyond
                                    // the text. The explicit brown80 repeats the provided content
                                    // colour.
                                    Text(
                                        modifier = Modifier
                                            .align(Alignment.TopCenter)
                                            .padding(start = 40.dp, end = 40.dp),
                                        text = stringResource(themeItem.type.categoryTitle).uppercase(),
                                        textAlign = TextAlign.Center,
                                        style = subHeader2,
                                        color = AppColor.brown80
                                    )
                                }
                            }

                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = themeItem.title.multilineValue.uppercase(),
                                textAlign = TextAlign.Center,
                                style = brandonTypography.h2
                            )
                        }
                    }

                    // Both slots use `weight(1f)`. With two items each gets half of the width left
                    // after the 13dp gap; with only one, that item fills the whole row. With
                    // neither, the row is empty but still adds 50dp of bottom padding.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 50.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(13.dp)
                    ) {
                        model.items.getOrNull(1)?.let { themeItem ->
                            ContentHorizontalListItemView(
                                modifier = Modifier.weight(1f),
                                model = themeItem,
                                index = model.index,
                                parentAlias = model.contentAlias
                            ) {
                                // Passes the item view's own `ContentNavigation` through
                                // unchanged; that view gets the parent index and alias to build
                                // it.
                                navigateToContent.invoke(it)
                            }
                        }
                        // Same as the slot above, for the third item.
                        model.items.getOrNull(2)?.let { themeItem ->
                            ContentHorizontalListItemView(
                                modifier = Modifier.weight(1f),
                                model = themeItem,
                                index = model.index,
                                parentAlias = model.contentAlias
                            ) {
                                navigateToContent.invoke(it)
                            }
                        }
                    }
                    // The string is read once, so the visible button text and the `ctaText` sent
                    // on tap are always the same.
                    val theme = stringResource(id = R.string.all_themes)
                    PlainButton(
                        modifier = Modifier.padding(bottom = 16.dp),
                        text = theme
                    ) {
                        // Navigates to the block itself as an Experience link using the block's
                        // `contentId`, independent of `items`. The button is therefore always
                        // shown, even when the item list is empty.
                        navigateToContent.invoke(
                            ContentNavigation(
                                id = model.contentId,
                                name = model.title.value,
                                contentAlias = model.contentAlias,
                                type = ContentLink.LinkType.Experience,
                                index = model.index,
                                ctaText = theme
                            )
                        )
                    }
                }
            }
        }
    }
}
