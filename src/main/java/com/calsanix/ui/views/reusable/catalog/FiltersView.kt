/*
 * Renders a full-screen filter panel for a product listing that slides up from the bottom while
 * the shared isShowing flag is true. FiltersView owns visibility and back handling. FiltersContent
 * stacks one section per part of FiltersState (sorting, price, colors, materials, in-stock) in a
 * scrolling list above a bottom bar, and each section turns its slice of state into selector
 * options. Nothing here stores filter state: every user action goes out through a click callback,
 * and the panel shows a new selection only after the caller passes an updated FiltersState back
 * in.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.RangeSlider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.catalog.FiltersState
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.product.OldVariantColorAppearance
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.extensions.domain.label
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ColorSelectorView
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.FilterButtonsSelectorView
import com.calsanix.ui.views.reusable.FilterOption
import com.calsanix.ui.views.reusable.FiltersBottomBar
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.SwitchRowView
import com.calsanix.ui.views.reusable.modifiers.bottomShadowBorder
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Entry point for the panel. The caller owns isShowing, and every close path writes false into
 * that shared flag: the top bar close button, the bottom bar dismiss and a back press. The
 * parameter list runs through FiltersContent unchanged except for dismiss, which is built here.
 */
@Composable
fun FiltersView(
    mainViewModel: MainViewModel,
    isShowing: MutableState<Boolean>,
    state: FiltersState,
    isLoading: Boolean,
    clickSorting: (SearchSort) -> Unit,
    clickPriceRange: (ClosedRange<Int>) -> Unit,
    clickColor: (ColorFacetValue, Boolean) -> Unit,
    clickMaterial: (StringFacetValue, Boolean) -> Unit,
    clickInStock: (Boolean) -> Unit,
    clickResetFilters: () -> Unit
) {
    // The slide offset lambda returns the full content height, so the panel enters from fully
    // below the screen and exits the same way over 300 ms with no delay.
    AnimatedVisibility(
        visible = isShowing.value,
        enter = slideInVertically(tween(300, 0, FastOutSlowInEasing)) { it },
        exit = slideOutVertically(tween(300, 0, FastOutSlowInEasing)) { it }
    ) {
        // The background is applied both here and on the inner Column, so the sand colour also
        // covers whatever area ContentInset adds around its content.
        ContentInset(
            modifier = Modifier.background(AppColor.sand10), mainViewModel = mainViewModel
        ) {
            FiltersContent(
                state,
                isLoading,
                { isShowing.value = false },
                clickSorting,
                clickPriceRange,
                clickColor,
                clickMaterial,
                clickInStock,
                clickResetFilters
            )
        }
        // The handler is only registered while the animated content is composed, and its enabled
        // flag is tied to isShowing. A back press therefore hides the panel instead of going
        // through normal back navigation, and it stops intercepting once the panel is hidden.
        BackHandler(isShowing.value) {
            isShowing.value = false
        }
    }
}

/**
 * Lays out the top bar, a scrolling list of filter sections and a bottom bar. Dismiss comes from
 * FiltersView and is shared by the top bar and the bottom bar.
 */
@Composable
private fun FiltersContent(
    state: FiltersState,
    isLoading: Boolean,
    dismiss: () -> Unit,
    clickSorting: (SearchSort) -> Unit,
    clickPriceRange: (ClosedRange<Int>) -> Unit,
    clickColor: (ColorFacetValue, Boolean) -> Unit,
    clickMaterial: (StringFacetValue, Boolean) -> Unit,
    clickInStock: (Boolean) -> Unit,
    clickResetFilters: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Closing from the top bar runs the same dismiss lambda as the bottom bar, so both only
        // flip isShowing.
        DismissibleTopBar(titleRes = R.string.global_filters, onCloseClick = dismiss)
        // Inside this inner Column the LazyColumn takes weight 1f, so the list fills the height
        // left over and scrolls, while FiltersBottomBar stays pinned beneath it at its natural
        // height.
        Column(
            content = {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .bottomShadowBorder(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(Spacing.Pt24.value, Alignment.Top),
                    content = {
                        item {
                            // Sections are separate lazy items with SgDivider items between them.
                            // Reordering or removing a section means also adjusting the
                            // neighbouring divider items.
                            FiltersSortSelector(
                                state.sortOptions,
                                state.selectedSortOption,
                                clickSorting
                            )
                        }
                        item { SgDivider() }
                        item {
                            PriceSelector(
                                state.priceRange,
                                state.selectedPriceRange,
                                state.formattedPrice,
                                clickPriceRange
                            )
                        }
                        item { SgDivider() }
                        item { ColorSelector(state.colors, state.selectedColors, clickColor) }
                        item { SgDivider() }
                        item {
                            MaterialsSelector(
                                state.materials,
                                state.selectedMaterials,
                                clickMaterial
                            )
                        }
                        item { SgDivider() }
                        item { OnlineStockSelector(state.selectedInStockValue, clickInStock) }
                    },
                )

                FiltersBottomBar(
                    state.totalResults, !isLoading, clickResetFilters, dismiss
                )
            },
        )
    }
}

/**
 * Shows the sort options as buttons. Exactly the option equal to selectedSortOption is marked
 * selected, and a click reports the chosen SearchSort.
 */
@Composable
private fun FiltersSortSelector(
    sortOptions: ImmutableList<SearchSort>,
    selectedSortOption: SearchSort,
    clickSorting: (SearchSort) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(R.string.views_listings_filter_sort_header).uppercase(),
                color = AppColor.brown80,
                style = subHeader2
            )
            val options = sortOptions
                .map {
                    // Each option is keyed by the SearchSort name. The click handler maps a button
                    // back to its SearchSort by comparing with that name, and first throws if no
                    // option matches.
                    FilterOption(
                        key = it.name,
                        label = stringResource(id = it.label),
                        isSelected = (it == selectedSortOption)
                    )
                }
                .toImmutableList()
            FilterButtonsSelectorView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.Pt8.value),
                options = options,
                clickOption = { filter, _ -> clickSorting(sortOptions.first { it.name == filter.key }) }
            )
        }
    )
}

/**
 * Price slider. Both ranges are converted from Int to Float for RangeSlider, and every slider
 * value is truncated back to Int before it reaches clickPriceRange. For example, a drag to
 * 12.7..80.3 reports 12..80.
 */
@Composable
private fun PriceSelector(
    priceRange: ClosedRange<Int>,
    activePriceRange: ClosedRange<Int>,
    formattedPrice: String,
    clickPriceRange: (ClosedRange<Int>) -> Unit
) {
    // The full priceRange sets the slider bounds, and activePriceRange sets where the thumbs
    // currently sit.
    val priceRangeFloat = priceRange.start.toFloat()..priceRange.endInclusive.toFloat()
    // The thumbs follow activePriceRange only, so they move during a drag only once the caller
    // feeds the reported range back into state.
    val activeRangeFloat =
        activePriceRange.start.toFloat()..activePriceRange.endInclusive.toFloat()
    // The slider reports on every drag step, and again on release using activeRangeFloat as it
    // stood at the last recomposition. That is the latest range the caller fed back, not
    // necessarily the exact release position. formattedPrice beneath the slider is shown as given
    // and is not derived from the slider here.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(R.string.views_listings_filter_price_header).uppercase(),
                modifier = Modifier.padding(bottom = Spacing.Pt8.value),
                color = AppColor.brown80,
                style = subHeader2
            )

            RangeSlider(
                value = activeRangeFloat,
                onValueChange = {
                    clickPriceRange(it.start.toInt()..it.endInclusive.toInt())
                },
                modifier = Modifier.fillMaxWidth(),
                valueRange = priceRangeFloat,
                onValueChangeFinished = {
                    clickPriceRange(
                        (activeRangeFloat.start.toInt()..activeRangeFloat.endInclusive.toInt())
                    )
                }
            )

            Text(
                text = formattedPrice,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.Pt8.value),
                color = AppColor.brown80,
                style = buttonLink,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Colour swatches. All facets are shown, and a swatch counts as selected when its label is in
 * selectedColors.
 */
@Composable
private fun ColorSelector(
    colors: ImmutableList<ColorFacetValue>,
    selectedColors: ImmutableList<String>,
    clickColor: (ColorFacetValue, Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(R.string.views_listings_filter_colors_header).uppercase(),
                color = AppColor.brown80,
                style = subHeader2
            )

            val allAppearances =
                colors
                    .map {
                        // Each facet becomes a single-colour appearance carrying its label and
                        // colour, with the facet key stored as sku. The toggle handler matches
                        // against that key.
                        OldVariantColorAppearance.Single(
                            OldVariantColor.Labeled(label = it.label, hexColor = it.color),
                            sku = it.key
                        )
                    }
                    .toImmutableList()

            val selectedAppearances =
                colors
                    .filter { selectedColors.contains(it.label) }
                    .map {
                        // Only facets whose label appears in selectedColors reach this list, so
                        // matching is by label rather than key.
                        OldVariantColorAppearance.Single(
                            OldVariantColor.Labeled(label = it.label, hexColor = it.key),
                            sku = it.key
                        )
                    }
                    .toImmutableList()

            ColorSelectorView(
                variants = allAppearances,
                selections = selectedAppearances,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.Pt24.value),
                toggle = {
                    val color = colors.first { appearance -> appearance.key == it.id }
                    clickColor(color, color.selected.not())
                }
            )
        }
    )
}

/**
 * Material buttons. Selection is matched by label against selectedMaterials, while clicks map back
 * to the facet by key.
 */
@Composable
private fun MaterialsSelector(
    materials: ImmutableList<StringFacetValue>,
    selectedMaterials: ImmutableList<String>,
    clickMaterial: (StringFacetValue, Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(R.string.views_listings_filter_materials_header).uppercase(),
                color = AppColor.brown80,
                style = subHeader2
            )
            val options = materials
                .map {
                    // The facet key becomes the option key, and the click handler finds the
                    // StringFacetValue through it. first throws if two lists ever disagree and no
                    // facet has that key.
                    FilterOption(
                        key = it.key, label = it.label, isSelected = selectedMaterials.contains(it.label)
                    )
                }
                .toImmutableList()
            FilterButtonsSelectorView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.Pt8.value),
                options = options,
                clickOption = { filter, isSelected ->
                    clickMaterial(
                        materials.first { it.key == filter.key },
                        isSelected
                    )
                }
            )
        }
    )
}

/**
 * Single switch row for the in-stock filter. The toggle value is passed straight to the callback,
 * and the switch redraws only when isInStock changes.
 */
@Composable
private fun OnlineStockSelector(isInStock: Boolean, clickOnlineStock: (Boolean) -> Unit) {
    SwitchRowView(
        labelStringResId = R.string.views_listings_filter_instock_header,
        isSelected = isInStock,
        borderColor = AppColor.brown80,
        onToggle = clickOnlineStock
    )
    // An empty Spacer with 8.dp bottom padding adds 8.dp of space after the switch. It is the last
    // list item, so this sits above the list's own content padding.
    Spacer(Modifier.padding(bottom = 8.dp))
}
