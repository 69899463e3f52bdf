/*
 * Lays out a product variant's label groups as rows of icons that wrap to the measured width, and
 * shows a details panel under the row that holds the tapped label. MarkingsSection measures each
 * group's column, and buildLabelRows uses that width and getIconWidth to pack the labels greedily
 * into rows. LabelsRow draws each row and toggles the expanded label name, which ExpandedSection
 * reads to render that label's description, link or energy details. MarkingsSection holds the
 * expanded name as one state shared by all groups, and the rows can only be built after layout has
 * reported a non-zero width.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.detailedPoduct.Link
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.detailedPoduct.ProductLabel.DefaultProductLabel
import com.calsanix.domain.model.detailedPoduct.ProductLabel.EnergyClassProductLabel
import com.calsanix.domain.model.detailedPoduct.ProductLabelGroup
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.pxToDp
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.global.theme.oekoTex
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.global.theme.unitPriceTiny
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductDetailsValueView

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MarkingsSection(
    variant: DetailedVariant,
    navigateToLink: (Link) -> Unit,
    isLoading: Boolean,
    trackExpandingLabel: (ProductLabel) -> Unit
) {
    // One state for the whole section, shared by every group and row, so expanding a label
    // replaces whatever was expanded before anywhere in the section. It uses plain remember, so
    // unlike the measured width it is not restored after the state is recreated.
    val expandedLabelName = remember { mutableStateOf<String?>(null) }

    // The same spacing value feeds both the Row arrangement in LabelsRow and the width arithmetic
    // in buildLabelRows, so the packing matches what is drawn.
    val horizontalIconSpacing = 8.dp
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The state remembered inside this loop is tied to the group's position in the
        // composition, so each group keeps its own measured width.
        variant.labelGroups.forEach { labelGroup ->
            val rowContainerWidth = rememberSaveable { mutableIntStateOf(0) }
            // The rows are derived from rowContainerWidth, so they are rebuilt whenever the
            // measured width changes. labelGroup and the spacing are remember keys, so a new
            // group or spacing also rebuilds them.
            val rows by remember(labelGroup, horizontalIconSpacing) {
                // buildLabelRows reads rowContainerWidth.intValue inside this block, which is what
                // makes the derived rows recompute when the onGloballyPositioned callback below
                // stores a new width.
                derivedStateOf {
                    buildLabelRows(
                        rowContainerWidth = rowContainerWidth,
                        labelGroup = labelGroup,
                        horizontalIconSpacing = horizontalIconSpacing
                    )
                }
            }

            // The header and the row column both get skeleton(isLoading), so loading affects each
            // group's title and its icons together.
            Text(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .skeleton(isLoading),
                text = labelGroup.name.uppercase(),
                color = AppColor.brown80,
                style = previewTitleMedium
            )

            // Compose all rows
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        rowContainerWidth.intValue = coordinates.size.width
                    }
                    .skeleton(isLoading),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // On the first pass rows is empty because the width is still 0, so nothing is
                // drawn until layout has reported the column's width and the rows are rebuilt.
                rows.forEachIndexed { rowIndex, rowLabels ->
                    // Add spacing between rows
                    if (rowIndex > 0) Spacer(modifier = Modifier.height(24.dp))

                    // The MutableState itself is passed rather than its value, so a tap inside the
                    // row can write the expanded name directly.
                    LabelsRow(
                        horizontalIconSpacing = horizontalIconSpacing,
                        labelsForRow = rowLabels,
                        showIconDetailsForName = expandedLabelName,
                        trackExpandingLabel = trackExpandingLabel
                    )

                    // Placed after every row, but it only draws for the row that contains the
                    // expanded label, so the details open directly under the tapped icon.
                    ExpandedSection(
                        expandedLabelName = expandedLabelName.value,
                        rowLabels = rowLabels,
                        navigateToLink = navigateToLink
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

@Composable
private fun ExpandedSection(
    expandedLabelName: String?,
    rowLabels: ImmutableList<ProductLabel>,
    navigateToLink: (Link) -> Unit
) {
    // Matching is by name, so the panel shows the first label in this row whose name equals the
    // expanded one.
    val label = rowLabels.firstOrNull { it.name == expandedLabelName }
    if(label != null && expandedLabelName != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.sand20)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label.name,
                color = AppColor.brown80,
                style = gibsonTypography.h3
            )

            // Default labels show a description and an optional underlined link, while
            // energy-class labels show an optional image and up to two key and value rows, each
            // present only when its field is non-null.
            when(label) {
                is DefaultProductLabel -> {
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = label.description,
                        color = AppColor.brown80,
                        style = simpleText
                    )

                    label.link?.let { link ->
                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = link.text,
                            modifier = Modifier.clickable { navigateToLink(link) },
                            color = AppColor.brown80,
                            style = simpleText.copy(textDecoration = TextDecoration.Underline)
                        )
                    }
                }
                is EnergyClassProductLabel -> {
                    // LocalUriHandler is read while composing, because the click lambda below runs
                    // outside composition and cannot read a composition local.
                    label.energyLabel?.url?.let { url ->
                        val localUriHandler = LocalUriHandler.current

                        // The image is only clickable when label.url is set, and tapping it opens
                        // that URL, not the image URL.
                        AsyncImageView(
                            url = url,
                            contentDescription = label.name,
                            modifier = Modifier
                                .width(200.dp)
                                .padding(vertical = 24.dp)
                                .clickable(enabled = label.url != null, onClick = {
                                    label.url?.let { localUriHandler.openUri(it) }
                                }),
                            format = ImageProcessorManager.Format.PNG,
                            resize = ImageProcessorManager.Resize.Max,
                            contentScale = ContentScale.FillWidth,
                            backgroundColor = Color.Transparent,
                        )
                    }

                    label.energyClass?.let { energyClass ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The key text takes all remaining width through weight(1.0f), which
                            // pushes the value view to the end of the row.
                            Text(
                                modifier = Modifier.weight(1.0f),
                                text = energyClass.key,
                                color = AppColor.brown80,
                                style = simpleText
                            )

                            // navigateToPdf is an empty lambda here, so a PDF-type value shown in
                            // this panel does nothing when tapped.
                            ProductDetailsValueView(
                                value = energyClass,
                                modifier = Modifier,
                                navigateToPdf = {},
                                color = AppColor.brown80,
                                style = simpleText
                            )
                        }

                        // The 10.dp gap only appears when the energy class row was drawn,
                        // separating it from the consumption row.
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                    label.energyConsumption?.let { energyConsumption ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                modifier = Modifier.weight(1.0f),
                                text = energyConsumption.key,
                                color = AppColor.brown80,
                                style = simpleText
                            )

                            ProductDetailsValueView(
                                value = energyConsumption,
                                modifier = Modifier,
                                navigateToPdf = {},
                                color = AppColor.brown80,
                                style = simpleText
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LabelsRow(
    horizontalIconSpacing: Dp,
    labelsForRow: ImmutableList<ProductLabel>,
    showIconDetailsForName: MutableState<String?>,
    trackExpandingLabel: (ProductLabel) -> Unit
) {
    // IntrinsicSize.Min gives every label column in the row the same height, so the weighted
    // spacer below can push the selection bar of the expanded label down to the bottom of the
    // tallest column.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(horizontalIconSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // Each column is sized to its minimum intrinsic width, so the fillMaxWidth selection bar
        // spans the icon's width rather than the whole row.
        labelsForRow.forEach { label ->
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .clickable(onClick = {
                        // Tapping the expanded label collapses it, any other label expands
                        if (showIconDetailsForName.value == label.name) {
                            showIconDetailsForName.value = null
                        } else {
                            showIconDetailsForName.value = label.name
                            // Tracking runs only when a label expands, never when a tap collapses
                            // it.
                            trackExpandingLabel(label)
                        }
                    }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val iconHeight = 48.dp
                // Uses the same width function as buildLabelRows, so the drawn icon width,
                // including its 16.dp extra, matches the width assumed when packing rows.
                val iconWidth = getIconWidth(label.icon, iconHeight)
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(label.icon?.url ?: ""),
                        contentDescription = label.name,
                        modifier = Modifier
                            .height(iconHeight)
                            .width(iconWidth),
                        contentScale = ContentScale.Fit
                    )

                    // The custom text is overlaid on the icon, anchored to its bottom-end corner
                    // with a fixed 54.dp width.
                    if (label is DefaultProductLabel) {
                        label.customLabelText?.let { text ->
                            Text(
                                modifier = Modifier
                                    .padding(bottom = 6.dp, end = 9.dp)
                                    .width(54.dp)
                                    .align(Alignment.BottomEnd),
                                text = text,
                                color = Color.Black,
                                style = oekoTex,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                label.subtitle?.let { subtitle ->
                    Spacer(modifier = Modifier.height(8.dp))

                    val uriHandler = LocalUriHandler.current
                    // Only energy-class labels carry a link here, and for them the subtitle
                    // becomes underlined and tappable.
                    val url = (label as? EnergyClassProductLabel)?.url

                    val customStyle = if (url != null) {
                        unitPriceTiny.copy(textDecoration = TextDecoration.Underline)
                    } else {
                        unitPriceTiny
                    }
                    Text(
                        modifier = Modifier.applyIf(url != null) {
                            this.clickable {
                                url?.let { uriHandler.openUri(it) }
                            }
                        },
                        text = subtitle,
                        color = AppColor.brown60,
                        textAlign = TextAlign.Center,
                        style = customStyle
                    )
                }

                if (showIconDetailsForName.value == label.name) {
                    // Inside the intrinsic-height row, weight(1.0f) fills the leftover height, so
                    // every expanded marker sits at the row's bottom whatever the subtitle length.
                    Spacer(modifier = Modifier.height(8.dp).weight(1.0f))

                    Box(
                        modifier = Modifier
                            .height(2.dp)
                            .fillMaxWidth()
                            .background(AppColor.brown80)
                    )
                } else {
                    // Non-expanded labels get a fixed gap instead, keeping their content
                    // top-aligned.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}

private fun buildLabelRows(
    rowContainerWidth: MutableIntState,
    labelGroup: ProductLabelGroup,
    horizontalIconSpacing: Dp
): ImmutableList<ImmutableList<ProductLabel>> {
    // Before the first layout pass the width is 0, so no rows are returned; when the callback
    // stores the measured width, the derived state recomputes.
    if (rowContainerWidth.intValue == 0)
        return emptyImmutableList()

    // The measured width is in pixels and is converted with pxToDp so it can be compared with the
    // dp icon widths.
    val containerWidth = rowContainerWidth.intValue.pxToDp()
    val iconHeight = 48.dp

    val rows: MutableList<List<ProductLabel>> = mutableListOf()
    // Greedy packing in label order. Example with a 300.dp container and 8.dp spacing: icons A and
    // B of 112.dp each and C of 64.dp. B joins A because 300 − 112 = 188 > 120; for C, the used
    // width is 224 + 8 = 232, and 68 is not greater than 72, so C starts a new row.
    labelGroup.labels.forEach { label ->
        val shouldAddToExistingRow = if (rows.isNotEmpty()) {
            val lastRow = rows.last()
            // Calculate width needed for items in this row (including spacings)
            val widthUsed =
                lastRow.fold(0.dp) { acc, l -> acc + getIconWidth(l.icon, iconHeight) } +
                horizontalIconSpacing * (lastRow.size - 1).toFloat()

            // Also consider the width for this item if it were added (icon width plus spacing)
            val itemIconWidth =
                getIconWidth(label.icon, iconHeight) + horizontalIconSpacing

            // If adding this item would exceed available width, start a new row
            containerWidth - widthUsed > itemIconWidth
        } else false

        if (shouldAddToExistingRow) {
            // Rows hold read-only lists, so the last row is replaced with a new list that has the
            // label appended.
            rows[rows.lastIndex] = rows.last() + listOf(label)
        } else {
            rows.add(listOf(label))
        }
    }

    // Each row and the outer list are converted to immutable lists.
    return rows
        .map { it.toImmutableList() }
        .toImmutableList()
}

// Returns the icon width for the given height based on the media dimensions, plus 16.dp
private fun getIconWidth(icon: Media?, height: Dp): Dp {
    // Calculate icon width based on original aspect ratio
    val iconWidth = icon?.let { media ->
        val width = media.width?.toFloat()
        // Media with either dimension missing falls back to a square width equal to the target
        // height.
        val mediaHeight = media.height?.toFloat()

        if (width == null || mediaHeight == null) return@let height

        // Keep aspect ratio and calculate width for our target height
        val widthForTargetHeight = (height.value * width) / mediaHeight
        // Widths are never narrower than the height, so the 40 by 80 example becomes 48, and with
        // the 16.dp added below the result is 64.dp.
        maxOf(widthForTargetHeight, height.value).dp
    } ?: height // Default to target height as width if no icon

    // The extra 16.dp is part of the value used both for the drawn icon width and for row packing,
    // so it acts as horizontal room around each icon.
    return iconWidth + 16.dp
}
