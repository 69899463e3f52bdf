/*
 * Renders a product's detailed information as a sheet with a fixed dismissible top bar over a
 * scrolling list of sections. ProductInformationScreen collects the view model's state and wraps
 * the navigator and URI handler in remembered callbacks. ProductInformationContent passes those
 * callbacks down to a section composable picked by each ProductDetails subtype. Key-value rows are
 * striped and split the width in half, list items become bullet paragraphs, and text and HTML
 * sections share one composable that adds underlined link rows and an icon grid. Labeling sections
 * show a wrapping row of remotely loaded icons.
 */
package com.calsanix.ui.views.screens.productDetails.productInformation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.DetailedInformation
import com.calsanix.domain.model.detailedPoduct.LabelingDetailsValue
import com.calsanix.domain.model.detailedPoduct.Link
import com.calsanix.domain.model.detailedPoduct.ProductDetails
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.PdfScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.accordionText
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.HtmlView

@Composable
fun ProductInformationScreen(
    viewModel: ProductInformationViewModel,
    navigator: DestinationsNavigator,
) {
    // Collecting the StateFlow as Compose state makes the screen recompose whenever the view model
    // emits a new view state.
    val viewState by viewModel.viewState.collectAsState()
    val uriHandler = LocalUriHandler.current

    // Each callback is built inside remember keyed on what it captures, so its identity stays the
    // same across recompositions and is rebuilt only when the navigator or URI handler changes.
    ProductInformationContent(
        information = viewState.detailedInformation,
        dismiss = remember(navigator) {
            {
                navigator.popBackStack()
            }
        },
        navigateToPdf = remember(navigator) {
            {
                // Here it is the PDF URL string handed up from a key-value row.
                navigator.navigate(PdfScreenDestination(it))
            }
        },
        navigateToLink = remember(navigator, uriHandler) {
            {
                // Reference links open the in-app content blocks screen by the reference's id,
                // while URL links go to the platform URI handler instead of the navigator.
                when (it) {
                    is Link.ReferenceLink -> navigator.navigate(ContentBlocksScreenDestination(it.reference.id))
                    is Link.UrlLink -> uriHandler.openUri(it.url)
                }
            }
        },
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProductInformationContent(
    information: DetailedInformation?,
    dismiss: () -> Unit,
    navigateToPdf: (url: String) -> Unit,
    navigateToLink: (Link) -> Unit,
) {
    // While the state holds no information, nothing is drawn at all, not even the top bar.
    information ?: return
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // The outer column is height-limited using the system bar insets and current density, and it
    // holds the top bar outside the scrolling area.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
            .background(AppColor.sand10),
    ) {
        DismissibleTopBar(
            title = information.title,
            onCloseClick = dismiss,
        )

        // Only this inner column scrolls, so the top bar stays in place while the sections move
        // under it.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each section gets an uppercased header, a 16dp gap, its body, and a 32dp gap. The
            // last section therefore ends with 32dp plus the column's 16dp bottom padding.
            for (productDetails in information.sections) {
                Text(
                    text = productDetails.header.uppercase(),
                    style = accordionText,
                    color = AppColor.brown80,
                    modifier = Modifier.padding(start = 16.dp),
                )
                Spacer(Modifier.height(16.dp))
                // HTML and plain text sections both reach TextDetailsSection. HtmlDetails is
                // accepted there as a TextDetails, and that composable makes its own choice by
                // subtype, so the order of these two branches does not change the result.
                when (productDetails) {
                    is ProductDetails.KeyValueDetails -> KeyValueDetailsSection(
                        details = productDetails,
                        navigateToPdf = navigateToPdf,
                    )

                    is ProductDetails.ListDetails -> {
                        ListDetailsSection(
                            details = productDetails,
                        )
                    }

                    is ProductDetails.HtmlDetails -> TextDetailsSection(
                        details = productDetails,
                        navigateToLink = navigateToLink,
                    )

                    is ProductDetails.TextDetails -> TextDetailsSection(
                        details = productDetails,
                        navigateToLink = navigateToLink,
                    )

                    is ProductDetails.LabelingDetails -> LabelingDetailsSection(
                        values = productDetails.values,
                    )
                }

                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun KeyValueDetailsSection(
    details: ProductDetails.KeyValueDetails,
    navigateToPdf: (url: String) -> Unit,
) {
    // The index drives striping: rows 0, 2, 4 get sand20 and rows 1, 3, 5 get sand10.
    for ((i, row) in details.value.withIndex()) {
        val backgroundColor = if (i % 2 == 0) {
            AppColor.sand20
        } else {
            AppColor.sand10
        }
        // BoxWithConstraints exposes maxWidth so the key and value columns can be sized from the
        // space actually available.
        BoxWithConstraints {
            Row(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(vertical = 8.dp, horizontal = 16.dp)
                    .height(IntrinsicSize.Min)
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each half is (maxWidth − 32dp) × 0.5, where 32dp is the row's 16dp horizontal
                // padding on both sides. For example, 360dp gives 164dp for the key and 164dp for
                // the value.
                Text(
                    color = AppColor.brown80,
                    text = row.key,
                    modifier = Modifier.width(((this@BoxWithConstraints.maxWidth - 32.dp) * 0.5f)),
                    style = simpleText,
                )

                // The whole row is passed in, not just its value, together with the PDF callback.
                ProductDetailsValueView(
                    value = row,
                    modifier = Modifier.width(((this@BoxWithConstraints.maxWidth - 32.dp) * 0.5f)),
                    color = AppColor.brown80,
                    style = simpleText,
                    navigateToPdf = navigateToPdf,
                )
            }
        }
    }
}

@Composable
private fun ListDetailsSection(
    details: ProductDetails.ListDetails,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(AppColor.sand20)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // All list items go into a single Text rather than one Text per item.
        Text(
            color = AppColor.brown80,
            text = buildAnnotatedString {
                for (row in details.value) {
                    // Applying a paragraph style to each item makes it its own paragraph, so items
                    // break onto separate lines without an appended newline.
                    withStyle(simpleText.toParagraphStyle()) {
                        // Each item starts with a bullet followed by two tab characters.
                        append('\u2022')
                        append("\t\t")
                        append(row)
                    }
                }
            },
            style = simpleText,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LabelingDetailsSection(
    values: List<LabelingDetailsValue>,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (value in values) {
            // Coil loads each icon asynchronously from its URL. The fixed 24dp height with Fit
            // scaling keeps every icon's aspect ratio inside a uniform row height.
            Image(
                painter = rememberAsyncImagePainter(model = value.icon.url),
                contentDescription = value.description,
                modifier = Modifier
                    .padding(vertical = 8.dp, horizontal = 16.dp)
                    .height(24.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TextDetailsSection(
    details: ProductDetails.TextDetails,
    navigateToLink: (Link) -> Unit,
) {
    // HTML sections drop the container's padding because HtmlView brings its own 8dp horizontal
    // padding. The link column then adds its own 16dp padding further down to make up for it.
    val removePadding = details is ProductDetails.HtmlDetails
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(horizontal = if (removePadding) 0.dp else 16.dp, vertical = if (removePadding) 0.dp else 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        if (details is ProductDetails.HtmlDetails) {
            HtmlView(
                title = details.header,
                contentHtml = details.value,
                modifier = Modifier.padding(horizontal = 8.dp),
                defaultFontSize = 14,
            )
        } else {
            Text(
                text = details.value,
                style = simpleText,
                color = AppColor.brown80,
            )
        }
        // The links block appears only when links is non-null. The 16dp gap above it is added only
        // for plain text, and the gap below it is always added.
        details.links?.let { links ->
            if (!removePadding) Spacer(Modifier.height(16.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.applyIf(removePadding) {
                    padding(horizontal = 16.dp)
                },
            ) {
                for (link in links) {
                    // Each link's click lambda is remembered per link and callback, which avoids a
                    // new lambda on every recomposition.
                    val onClick = remember(link, navigateToLink) {
                        {
                            navigateToLink(link)
                        }
                    }
                    Text(
                        color = AppColor.brown80,
                        text = link.text,
                        style = simpleText.copy(textDecoration = TextDecoration.Underline),
                        modifier = Modifier.clickable(onClick = onClick),
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }
        // The icon grid appears only when icons is non-null. Icons are fixed 32dp squares that
        // wrap onto new rows, with 8dp spacing both ways.
        details.icons?.let { icons ->
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (icon in icons) {
                    Image(
                        painter = rememberAsyncImagePainter(model = icon.url),
                        contentDescription = icon.description ?: "",
                        modifier = Modifier.size(32.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }

}
