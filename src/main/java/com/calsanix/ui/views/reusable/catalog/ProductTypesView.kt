/*
 * Renders a full-screen panel that slides up from the bottom, where the user turns product-type
 * facet values on and off and sees the result count. ProductTypesView shows or hides the panel
 * from a MutableState flag owned by the caller. It hands the state's lists to ProductTypesContent,
 * which builds one ProductTypeSelectRow per facet value. No selection is stored here: each row
 * reports its value and the selection it wants through clickProductType, so the caller must update
 * ProductTypesState before the rows redraw. The close button, the bottom bar's show action and the
 * system back button all close the panel by setting the same flag to false.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.catalog.ProductTypesState
import com.calsanix.domain.model.search.LabeledValue
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.buttonLinkRegular
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.FiltersBottomBar
import com.calsanix.ui.views.reusable.modifiers.bottomShadowBorder
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.collections.immutable.ImmutableList

/**
 * Draws one tappable facet row. A tap passes the inverse of the current selection, so a selected
 * row asks to be deselected and an unselected row asks to be selected. The background, the text
 * style and the trailing mark icon all follow the same selected flag.
 */
@Composable
internal fun ProductTypeSelectRow(
    product: StringFacetValue,
    selected: Boolean,
    clickProductType: (StringFacetValue, Boolean) -> Unit
) {
    // clickable comes before padding in the chain, so the padded edge of the row also takes taps.
    // IntrinsicSize.Max makes the row as tall as its tallest child, so the text and the icon are
    // centred against the same height.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .clickable { clickProductType(product, !selected) }
                .background(if (selected) AppColor.sand20 else AppColor.sand10)
                .padding(horizontal = Spacing.Pt12.value, vertical = Spacing.Pt8.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the displayed text is uppercased. The callback still gets the unchanged product, so
        // label comparisons elsewhere use the original text. weight(1f) fills the spare width and
        // pushes the icon to the trailing edge.
        Text(
            product.label.uppercase(),
            color = AppColor.brown80,
            modifier = Modifier.weight(1f),
            style = if (selected) buttonLink else buttonLinkRegular
        )
        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_xmark_circle),
                contentDescription = null,
                modifier = Modifier.height(12.dp),
                colorFilter = ColorFilter.tint(AppColor.brown80)
            )
        }
    }
}

/**
 * Stacks the top bar, the scrolling list and the bottom bar. The same dismiss lambda serves the
 * close button and the bottom bar's show action.
 */
@Composable
internal fun ProductTypesContent(
    productTypes: ImmutableList<StringFacetValue>,
    selectedProductTypes: ImmutableList<LabeledValue>,
    totalResults: Int,
    clickProductType: (StringFacetValue, Boolean) -> Unit,
    clickResetProductTypes: () -> Unit,
    dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DismissibleTopBar(
            R.string.app_dimen_product_types_label,
            onCloseClick = dismiss
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list whatever height remains after FiltersBottomBar is
            // measured. The bar stays below the list while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .bottomShadowBorder(),
                verticalArrangement = Arrangement.spacedBy(Spacing.Pt8.value, Alignment.Top),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp)
            ) {
                // Each row scans all of selectedProductTypes. With 20 types and 3 selections, one
                // full pass makes up to 60 label comparisons.
                items(productTypes) { value ->
                    // A product type is selected when a selected entry carries the same label
                    val selected = selectedProductTypes.any {
                        value.label == it.label
                    }
                    ProductTypeSelectRow(
                        value,
                        selected = selected,
                        clickProductType = clickProductType
                    )
                }
            }
            // enabled is fixed to true, so reset and show stay usable even when totalResults is 0.
            FiltersBottomBar(
                count = totalResults,
                enabled = true,
                reset = clickResetProductTypes,
                show = dismiss
            )
        }
    }
}

/**
 * The caller owns isShowing and must recompose with a new state after each clickProductType or
 * clickResetProductTypes call.
 */
@Composable
fun ProductTypesView(
    mainViewModel: MainViewModel,
    isShowing: MutableState<Boolean>,
    state: ProductTypesState,
    clickProductType: (StringFacetValue, Boolean) -> Unit,
    clickResetProductTypes: () -> Unit
) {
    // Both transitions offset the panel by its full height over 300 ms. It starts just below the
    // screen, slides in, and leaves by the same path.
    AnimatedVisibility(
        visible = isShowing.value,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            ),
        ) { fullHeight ->
            fullHeight
        },
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            ),
        ) { fullHeight ->
            fullHeight
        },
    ) {
        ContentInset(
            mainViewModel = mainViewModel,
            modifier = Modifier
                .background(AppColor.sand10)
        ) {
            ProductTypesContent(
                productTypes = state.productTypes,
                selectedProductTypes = state.selectedProductTypes,
                totalResults = state.totalResults,
                clickProductType = clickProductType,
                clickResetProductTypes = clickResetProductTypes
            ) {
                isShowing.value = false
            }
        }
        // BackHandler is enabled only while the flag is true, so a back press closes this panel
        // and does not reach the screen behind it.
        BackHandler(isShowing.value) {
            isShowing.value = false
        }
    }
}
