/*
 * Renders a block with two links as a row of two equal-width tappable columns, each with a square
 * image and an uppercased title. Both columns read and write one remembered height. After layout,
 * each title box raises that height if it measured taller, and both boxes use it as their minimum
 * height, so the two title areas match the taller one. Tapping a column builds a ContentNavigation
 * from that side's link and title, plus the block's alias and index, and hands it to the caller's
 * callback.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoLinks
import com.calsanix.extensions.pxToDp
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.extensions.toColor
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.domain.labelStringRes
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockTwoLinksView(
    model: ContentBlockTwoLinks,
    navigateToContent: (ContentNavigation) -> Unit,
) {
    ContentBlockAppearanceView(
        model,
    ) {
        // Shared by both sides so their title areas grow to the same height
        val maxHeight = remember { mutableStateOf(0.dp) }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both sides get the same height state, so whichever title box is taller sets the
            // minimum height for the other.
            Side(model.left, model.index, maxHeight, navigateToContent, model.contentAlias)
            Side(model.right, model.index, maxHeight, navigateToContent, model.contentAlias)
        }
    }
}

/**
 * Runs in RowScope so weight(1f) can split the row's width evenly between the two sides after the
 * 12.dp spacing.
 */
@Composable
private fun RowScope.Side(
    side: ContentBlockTwoLinks.Side,
    index: Int,
    heightState: MutableState<Dp>,
    navigateToContent: (ContentNavigation) -> Unit,
    contentAlias: String,
) {
    // The link's label resource is passed with the title to the click semantics, so accessibility
    // services get a single merged node for the column.
    val label = stringResource(side.link.labelStringRes())
    Column(
        modifier =
            Modifier.weight(
                weight = 1f,
            ).background(side.backgroundColor.color)
                .clickableAndClearAndSetSemantics(
                    {
                        navigateToContent(
                            ContentNavigation(
                                side.link.id,
                                side.title,
                                contentAlias,
                                side.link.type,
                                index,
                                side.title,
                            ),
                        )
                    },
                    side.title,
                    label,
                ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed 1f aspect keeps both images the same height at equal widths, so only the title
        // boxes can differ in height.
        ContentImageView(
            aspect = 1f,
            image = side.image,
            contentDescription = side.title,
        )
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(bottom = 12.dp)
                    .defaultMinSize(minHeight = heightState.value)
                    .onGloballyPositioned {
                        val height = it.size.height.pxToDp()
                        // The value only ever grows. If the left box measures 40.dp and the right
                        // 56.dp, the state becomes 56.dp and the left box recomposes at 56.dp. Its
                        // next measurement is not greater, so the writes stop.
                        if (height > heightState.value) {
                            heightState.value = height
                        }
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            // Modifier.align(Center) overrides the Box's TopStart alignment, so the title stays
            // centred when the box is stretched.
            Text(
                side.title.uppercase(),
                modifier = Modifier.align(Alignment.Center),
                color = side.textContrast.toColor(),
                style = button,
                textAlign = TextAlign.Center,
            )
        }
    }
}
