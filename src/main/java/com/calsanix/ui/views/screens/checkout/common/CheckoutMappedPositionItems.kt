/*
 * Composable wrappers that record each checkout item's vertical offset inside its parent, stored
 * under a string key in a shared MutableStateFlow of ItemPositionMap. Every public wrapper hands
 * its content to the private MappedPositionBox, which writes the offset whenever layout reports a
 * position. The header, content and footer variants also draw an inset sand10 section. Only the
 * header rounds its top corners and only the footer its bottom corners, so stacking a header,
 * contents and a footer in that order gives one block with rounded outer corners.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Composable
fun ItemFooterMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        // The first padding insets the whole section 16dp from each parent edge. The clip and
        // background inside then() cover only that inset area, and the inner padding moves content
        // in another 16dp, so it starts 32dp from the parent edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                /* LINE MODIFIER */
                .padding(start = 16.dp, end = 16.dp)
                /* BACKGROUND MODIFIER */
                .then(
                    Modifier
                        .clip(RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp))
                        .background(AppColor.sand10)
                        .padding(
                            start = 16.dp,
                            end = 16.dp
                        )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Middle rows get no clip, so their corners stay square. horizontalPadding changes only the inner
 * inset: with 0.dp, content touches the sand10 edges, 16dp from the parent.
 */
@Composable
fun ItemContentMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    horizontalPadding: Dp = 16.dp,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                /* LINE MODIFIER */
                .padding(start = 16.dp, end = 16.dp)
                /* BACKGROUND MODIFIER */
                .then(
                    Modifier
                        .background(AppColor.sand10)
                        .padding(
                            start = horizontalPadding,
                            end = horizontalPadding
                        )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Only the outer 16dp inset is applied, with no background, so content lines up with the outer
 * edge of neighbouring sections.
 */
@Composable
fun ItemContentNoInnerPaddingMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                /* LINE MODIFIER */
                .padding(start = 16.dp, end = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}


@Composable
fun ItemHeaderMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        // The top 16dp sits outside the background, so the gap above the header stays uncoloured.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                /* LINE MODIFIER */
                .padding(
                    top = 16.dp,
                    start = 16.dp,
                    end = 16.dp
                )
                /* BACKGROUND MODIFIER */
                .then(
                    Modifier
                        .clip(RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp))
                        .background(AppColor.sand10)
                        .padding(
                            start = 16.dp,
                            end = 16.dp
                        )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Records the position with no padding or background around the content.
 */
@Composable
fun ItemMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        content()
    }
}

// Stores the box's vertical position within its parent under the given key.
@Composable
private fun MappedPositionBox(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    // positionInParent is relative to the immediate layout parent, so recorded y values, in
    // pixels, only compare among items sharing that parent.
    Box(
        modifier = Modifier
            .onGloballyPositioned { layoutCoordinates ->
                itemPositionMap.update {
                    // update retries its compare-and-set, so sibling boxes writing at once don't
                    // drop entries. Adding an existing key replaces its value, so each key keeps
                    // only its latest y.
                    it.copy(
                        map = it.map + (key to layoutCoordinates
                            .positionInParent()
                            .y)
                    )
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Behaves exactly like ItemMapped. The sticky header's offset is recorded under its key like any
 * other item.
 */
@Composable
fun StickyHeaderMapped(
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    content: @Composable () -> Unit
) {
    MappedPositionBox(itemPositionMap, key) {
        content()
    }
}
