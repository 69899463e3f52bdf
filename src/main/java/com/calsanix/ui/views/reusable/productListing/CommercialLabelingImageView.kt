/*
 * Shows a row of product label icons over a product image and fades the row in or out based on the
 * labels, the current media type and the caller's flags. The number of icons is capped according
 * to the flags, and only energy-class icons respond to taps, passing their label to the caller's
 * navigation callback.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.ImageType
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.ProductLabel

/**
 * The order of labellings decides which icons are shown when the row is capped, because only the
 * first ones are kept.
 */
@Composable
fun CommercialLabelingImageView(
    modifier: Modifier = Modifier,
    labellings: List<ProductLabel>,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    currentMedia: Media,
    hidePackShotLabels: Boolean = false,
    hasAvailabilityLabel: Boolean,
    alwaysShowAllLabellings: Boolean = false, // Override to show all labellings, regardless of pack shot status and amount of other labellings.
) {
    // Because && binds tighter than ||, the row shows when the override is set, when any
    // energy-class label exists (even with hidePackShotLabels true), or when pack shot labels are
    // allowed and the current media is a pack shot; for example, hidePackShotLabels true with no
    // energy label and no override hides it.
    AnimatedVisibility(
        visible = alwaysShowAllLabellings
                || labellings.any { it is ProductLabel.EnergyClassProductLabel }
                || !hidePackShotLabels
                && currentMedia.imageType == ImageType.PackShot,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The cap is every item under the override, 2 when hasAvailabilityLabel is true, and 4
            // otherwise; three labels with hasAvailabilityLabel set show only the first two, and
            // take just returns the whole list when it is shorter.
            labellings.take(
                if (alwaysShowAllLabellings) {
                    Int.MAX_VALUE
                } else if (hasAvailabilityLabel) {
                    2
                } else {
                    4
                },
            ).forEach { labelling ->
                val isClickable = labelling is ProductLabel.EnergyClassProductLabel
                AsyncImage(
                    modifier = Modifier
                        .height(20.dp)
                        .clickable(enabled = isClickable) {
                            // The type is checked again because isClickable is a plain Boolean and
                            // does not smart-cast labelling, so this check is what lets the
                            // callback receive an energy-class label.
                            if (labelling is ProductLabel.EnergyClassProductLabel) {
                                navigateToEnergyLabel(labelling)
                            }
                        },
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(labelling.icon?.url ?: "")
                        .crossfade(false)
                        .build(),
                    placeholder = painterResource(id = R.drawable.np_logo),
                    contentDescription = labelling.name,
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
