/*
 * Adds a creative-category block to a lazy list: one header item showing a square image overlaid
 * by a label and the model's title, followed by the category's content list from
 * contentSearchListViewAsSingleItem. The content state is taken from the shared contentStates map
 * under model.id, and the same id goes to fetchContent both when the block is built and on each
 * load-more request.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.extensions.toColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentSearchListViewAsSingleItem
import kotlinx.coroutines.flow.MutableStateFlow

fun LazyListScope.contentBlockCreativeCategoryView(model: ContentBlockCreativeCategory, contentStates: State<Map<String, MutableStateFlow<ContentState>>>,

                                                   navigateToContent: (ContentNavigation) -> Unit,
                                                   fetchContent: (String) -> Unit
) {
        // Reads the map's current value while the list is being built; the flow found under
        // model.id is the one handed to the content list below.
        val contentState = contentStates.value[model.id].forceUnwrap()

        // This runs on every call to this builder function, outside any composable effect, so a
        // fetch for model.id is requested each time the list is rebuilt and before any item is
        // added.
        fetchContent(model.id)

        item {
                BoxWithConstraints(Modifier.fillMaxWidth()) {
                        // Aspect 1f makes the image as tall as the available width; the title
                        // doubles as its content description.
                        ContentImageView(
                                aspect = 1f, image = model.image, contentDescription = model.title.value
                        )

                        // Neither Text below sets a color, so both take the model's text contrast
                        // color from LocalContentColor.
                        CompositionLocalProvider(LocalContentColor provides model.textContrast.toColor()) {
                                // The top padding is 70% of maxWidth, which starts the text near
                                // the bottom of the square image and draws it over the image; at
                                // 400dp width the column begins 280dp down.
                                Column(
                                        modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 32.dp, end = 32.dp, top = maxWidth * 0.7f),
                                        verticalArrangement = Arrangement.spacedBy(2.dp),
                                        horizontalAlignment = Alignment.Start
                                ) {
                                        Text(
                                                text = stringResource(R.string.app_nav_proposals).uppercase(),
                                                modifier = Modifier.fillMaxWidth(),
                                                textAlign = TextAlign.Center,
                                                style = subHeader2,
                                        )

                                        // Uses multilineValue here, while the plain value serves
                                        // as the image description; longer titles are cut at two
                                        // lines.
                                        Text(
                                                text = model.title.multilineValue.uppercase(),
                                                modifier = Modifier.fillMaxWidth(),
                                                textAlign = TextAlign.Center,
                                                maxLines = 2,
                                                style = brandonTypography.h1,
                                        )
                                }
                        }
                }
        }

        // The list receives the state read above, and its load-more callback requests the same
        // model.id, so paging goes through the same fetchContent as the first request.
        contentSearchListViewAsSingleItem(
                state = contentState,
                loadMoreContent = {
                        fetchContent(model.id)
                },
                parentAlias = model.contentAlias,
                parentIndex = model.index,
                navigateToContent = navigateToContent
        )
}
