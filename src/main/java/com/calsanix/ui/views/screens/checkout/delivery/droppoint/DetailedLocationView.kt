/*
 * Draws a drop-point location card with Jetpack Compose. An optional uppercased subheader sits on
 * top. Below it, the name, street and postal code are read as one accessibility phrase, and beside
 * them sits either an open/closed status or a distance. Last come the opening hours:
 * OpeningHoursWrapper picks simple hours over detailed ones and draws nothing while loading. Both
 * hours renderers either wrap their list in a collapsible ExpandRowView driven by the shared
 * expandedState, or show a fixed heading with the full list.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.UnitFormatter
import com.calsanix.domain.model.checkout.OpeningHour
import com.calsanix.domain.model.checkout.SimpleOpeningHour
import com.calsanix.domain.model.store.OpenedState
import com.calsanix.domain.model.store.OpeningHoursStatus
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.reusable.modifiers.skeleton
import kotlinx.collections.immutable.ImmutableList

/**
 * The expandedState default comes from rememberSaveable, so the expanded flag survives recreation.
 * A caller can pass its own state to read or drive it, and that same object is threaded down to
 * whichever hours renderer is chosen.
 */
@Composable
fun DetailedLocationView(
    name: String,
    distance: Double?,
    distanceText: String?,
    street: String,
    postalCodeAndCity: String,
    openingHours: ImmutableList<OpeningHour>?,
    simpleOpeningHours: ImmutableList<SimpleOpeningHour>?,
    openedState: OpenedState? = null,
    market: Market,
    subHeader: String?,
    isExpandable: Boolean = false,
    isLoading: Boolean,
    onExpandedOpeningHours: () -> Unit = {},
    expandedState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With a null subHeader no text and no 8dp bottom padding are emitted, so the name block
        // starts at the top.
        subHeader?.let { subHeaderText ->
            Text(
                text = subHeaderText.uppercase(),
                color = AppColor.brown65,
                style = subHeader2,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .skeleton(isLoading)
            )
        }

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            // clearAndSetSemantics drops the three child Texts' own semantics and sets one
            // description, so a screen reader speaks the address as one item. weight(1f) gives
            // this column the leftover width, leaving the status or distance on the right at its
            // natural size.
            Column(
                Modifier
                    .clearAndSetSemantics { contentDescription = "$name $street $postalCodeAndCity" }
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    color = AppColor.brown80,
                    style = detailHeader,
                    modifier = Modifier.skeleton(isLoading)
                )
                Text(
                    text = street,
                    color = AppColor.brown80,
                    style = detailText,
                    modifier = Modifier.skeleton(isLoading)
                )
                Text(
                    text = postalCodeAndCity,
                    color = AppColor.brown80,
                    style = detailText,
                    modifier = Modifier.skeleton(isLoading)
                )
            }

            // A non-null openedState takes precedence: when one is supplied, the distance is not
            // shown at all.
            if (openedState != null) {
                OpenedState(
                    modifier = Modifier.skeleton(isLoading),
                    openedState = openedState
                )
            } else {
                // A ready-made distanceText wins; only when it is null is the distance formatted
                // through UnitFormatter for the market. That distance is passed as is, even when
                // null.
                Text(
                    text = distanceText ?: UnitFormatter(market).distanceString(distance),
                    color = AppColor.brown80,
                    style = detailHeader,
                    modifier = Modifier.skeleton(isLoading)
                )
            }
        }

        // The hours get no skeleton modifier; while isLoading is true the wrapper leaves them out
        // instead.
        OpeningHoursWrapper(
            openingHours = openingHours,
            simpleOpeningHours = simpleOpeningHours,
            isLoading = isLoading,
            isExpandable = isExpandable,
            onExpandedOpeningHours = onExpandedOpeningHours,
            expandedState = expandedState
        )
    }
}

@Composable
private fun OpenedState(modifier: Modifier, openedState: OpenedState) =
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The when covers both OpeningHoursStatus values with no else branch. Closed uses alertRed
        // at 25% alpha rather than a full-strength colour.
        val color = when (openedState.status) {
            OpeningHoursStatus.Open -> AppColor.successGreenLight
            OpeningHoursStatus.Closed -> AppColor.alertRed.withAlpha(0.25f)
        }

        RowWithCircle(
            title = openedState.currentStateTitle,
            color = color
        )
        // The description is optional and right-aligned, so it lines up under the circle-and-title
        // row in this End-aligned column.
        openedState.currentStateDescription?.let { description ->
            Text(
                text = description,
                color = AppColor.brown70,
                style = simpleText,
                textAlign = TextAlign.End,
            )
        }
    }

/**
 * Shows the detailed OpeningHour list, either collapsible with small text or always open with
 * normal text. In both modes the list is drawn without icons.
 */
@Composable
private fun OpeningHours(
    openingHours: ImmutableList<OpeningHour>,
    isExpandable: Boolean,
    onExpandedOpeningHours: () -> Unit,
    expandedState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
) {
    if (isExpandable) {
        // ExpandRowView owns the toggle and writes it into expandedState. The content lambda is
        // only the hours list, drawn in small text.
        ExpandRowView(
            title = stringResource(R.string.opening_hour_title),
            textStyle = petiteHeadline,
            false,
            arrowSize = 12.dp,

            content = {
                LocationOpeningHoursView(
                    showIcon = false,
                    smallText = true,
                    openingHours = openingHours
                )
            },

            onClick = { isExpanded ->
                if (isExpanded) {
                    // The callback fires only when the row opens, not when it collapses, so a
                    // caller counting expansions sees one call per opening.
                    onExpandedOpeningHours()
                }
            },

            expanded = expandedState
        )
    } else {
        // The 16dp gap is added only in the fixed layout; in the collapsible branch any spacing
        // comes from ExpandRowView.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.opening_hour_title),
            color = AppColor.brown80,
            style = detailHeader
        )

        LocationOpeningHoursView(
            showIcon = false,
            smallText = false,
            openingHours = openingHours,
        )
    }
}

/**
 * Picks at most one hours renderer. A non-empty simple list always wins, and the detailed list is
 * used only when the simple one is null or empty. For example, simple = empty and detailed = 7
 * entries gives OpeningHours, while both null or empty gives nothing.
 */
@Composable
private fun OpeningHoursWrapper(
    openingHours: ImmutableList<OpeningHour>?,
    simpleOpeningHours: ImmutableList<SimpleOpeningHour>?,
    isLoading: Boolean,
    isExpandable: Boolean,
    onExpandedOpeningHours: () -> Unit,
    expandedState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
) {
    // While loading, nothing is emitted here, so the card is shorter until data arrives.
    if (!isLoading) {
        when {
            !simpleOpeningHours.isNullOrEmpty() ->
                SimpleOpeningHours(
                    simpleOpeningHours = simpleOpeningHours,
                    isExpandable = isExpandable,
                    onExpandedOpeningHours = onExpandedOpeningHours,
                    expandedState = expandedState
                )
            !openingHours.isNullOrEmpty() ->
                OpeningHours(
                    openingHours = openingHours,
                    isExpandable = isExpandable,
                    onExpandedOpeningHours = onExpandedOpeningHours,
                    expandedState = expandedState
                )
        }
    }
}

/**
 * Draws a 14dp filled circle in the status colour, with the title 8dp to its right and top-aligned
 * with it.
 */
@Composable
private fun RowWithCircle(title: String, color: Color) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Box(modifier = Modifier
            .background(color, shape = CircleShape)
            .size(14.dp))
        Text(
            text = title,
            color = AppColor.brown80,
            style = subHeader1,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

/**
 * Mirrors OpeningHours for SimpleOpeningHour data, using LocationSimpleOpeningHours in both the
 * collapsible and the fixed mode.
 */
@Composable
private fun SimpleOpeningHours(
    simpleOpeningHours: ImmutableList<SimpleOpeningHour>,
    isExpandable: Boolean,
    onExpandedOpeningHours: () -> Unit,
    expandedState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
) {
    if (isExpandable) {
        ExpandRowView(
            title = stringResource(R.string.opening_hour_title),
            textStyle = petiteHeadline,
            false,
            arrowSize = 12.dp,

            content = {
                LocationSimpleOpeningHours(
                    showIcon = false,
                    smallText = true,
                    openingHours = simpleOpeningHours
                )
            },

            onClick = { isExpanded ->
                if (isExpanded) {
                    // As with the detailed hours, only an expansion is reported; collapsing the
                    // row calls nothing.
                    onExpandedOpeningHours()
                }
            },

            expanded = expandedState
        )
    } else {
        // This spacer separates the fixed heading from the address block above; it is absent when
        // the hours are collapsible.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.opening_hour_title),
            color = AppColor.brown80,
            style = detailHeader
        )

        LocationSimpleOpeningHours(
            showIcon = false,
            smallText = false,
            openingHours = simpleOpeningHours,
        )
    }
}
