/*
 * Renders a product's variant picker: a header line, then a wrapping row of color swatches or text
 * chips, with a "+N" button while the list is collapsed. For color variants the row measures its
 * own width after layout and derives how many 32dp cells fit and what gap spreads them edge to
 * edge. That cell count and gap are remembered state, so writing them recomposes the row with the
 * new layout. variantItems reads the cell count to fit a collapsed list on one row and returns how
 * many items it drew. The caller compares that with the total to decide on the "+N" button, which
 * sets showAllVariants to lift the limit.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ProductVariantInfo
import com.calsanix.domain.model.product.VariantType
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.variantPicker.ColorVariantItemView
import com.calsanix.ui.views.reusable.variantPicker.TextVariantItemView

import kotlinx.collections.immutable.ImmutableList

@Composable
fun <Variant: BaseVariant> VariantSelectorSection(
	modifier: Modifier = Modifier,
	variantInfo: ProductVariantInfo,
	variants: ImmutableList<Variant>,
	selectedVariant: Variant,
	collapseVariantsIfMultiLine: Boolean,

	onSelectedVariant: (variant: Variant) -> Unit
) {
	val distributeItemsInFullWidth = variantInfo.type == VariantType.Color
	// Starts at 0, so a collapsed color list shows no swatches, only the "+N" button, until the
	// first layout pass stores a real count.
	val horizontalCellCount = remember { mutableIntStateOf(0) }
	// Text chips keep a fixed 12dp gap; for colors this 0 is replaced by the gap computed after
	// layout.
	var horizontalSpacing by remember { mutableIntStateOf(if (distributeItemsInFullWidth) 0 else 12.dp.dpToPx()) }
	val itemSize = 32.dp.dpToPx()
	val itemSpacing = 16.dp.dpToPx()
	val showAllVariants = remember { mutableStateOf(false) }
	Column(modifier
		.padding(horizontal = 16.dp, vertical = 0.dp)
		.fillMaxWidth()
		, Arrangement.Top, Alignment.Start) {
		Text(text = when (variantInfo.type) {
			// Color headers append the selected variant's name; text headers show only the label,
			// or nothing when it is null.
			VariantType.Color -> "${variantInfo.label}: ${selectedVariant.variantName}"
			VariantType.Text -> variantInfo.label ?: ""
		},
			modifier = Modifier.padding(bottom = 8.dp),
			color = AppColor.brown80,
			style = detailHeader)

		FlowRow(
			horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.pxToDp()),
			verticalArrangement = Arrangement.spacedBy(if (variantInfo.type == VariantType.Color) 16.dp else 12.dp),
			modifier = Modifier.fillMaxWidth().onGloballyPositioned {
				// Spreads the items evenly over the full row width
				if (!distributeItemsInFullWidth) return@onGloballyPositioned
				val gridWidth = it.size.width
				val requiredWidthOfCell = itemSize + itemSpacing
				// Integer division counts cells that each include trailing spacing; at density 1 a
				// 370px row gives 370 / 48 = 7.
				var cellsCount = (gridWidth / (requiredWidthOfCell)).toInt()
				// The last cell needs no trailing gap, so one more fits if the leftover exceeds an
				// item: 370 − 224 − 112 = 34 > 32, giving 8 cells.
				if (gridWidth - (cellsCount * itemSize) - (itemSpacing * cellsCount) > itemSize) {
					cellsCount++
				}
				horizontalCellCount.intValue = cellsCount
				val totalItemsWidth = itemSize * horizontalCellCount.intValue
				// Splits the free width over the gaps between cells, e.g. (370 − 256) / 7 = 16px;
				// the coercion avoids dividing by zero when only one cell fits.
				horizontalSpacing = (gridWidth - totalItemsWidth) / (horizontalCellCount.intValue - 1).coerceAtLeast(1)
			}
		) {
			val itemsCount = variantItems(
				collapseVariantsIfMultiLine,
				showAllVariants,
				distributeItemsInFullWidth,
				horizontalCellCount,
				variants,
				variantInfo,
				selectedVariant,
				onSelectedVariant
			)
			// Fewer items than variants means the list was cut, and the button fills the cell
			// variantItems left free.
			if (itemsCount < variants.size) {
				PlainButton(
					text = "+${variants.size - itemsCount}",
					modifier = Modifier.size(32.dp),
					enabled = true,
					onClick = { showAllVariants.value = true })
			}
		}

	}
}

// Shows the variant items, limited to one row while collapsed, and returns how many were shown
@Composable
private fun <Variant: BaseVariant> variantItems(
	collapseVariantsIfMultiLine: Boolean,
	showAllVariants: MutableState<Boolean>,
	distributeItemsInFullWidth: Boolean,
	horizontalCellCount: MutableIntState,
	variants: ImmutableList<Variant>,
	variantInfo: ProductVariantInfo,
	selectedVariant: Variant,
	onSelectedVariant: (variant: Variant) -> Unit
): Int {
	// Collapsing applies only to uncollapsed full-width color rows that overflow; with 7 cells and
	// 10 variants it shows 6, leaving room for "+4".
	val itemsCount = if (
			collapseVariantsIfMultiLine &&
			!showAllVariants.value &&
			distributeItemsInFullWidth &&
			horizontalCellCount.intValue < variants.size) Integer.max(horizontalCellCount.intValue - 1, 0) else variants.size
	variants.take(itemsCount).forEach { variant ->
		if (variantInfo.type == VariantType.Color) {
			ColorVariantItemView(
				variant = variant,
				isSelected = variant.sku == selectedVariant.sku,
				showCheck = false,
				enabled = !variant.availability.isSoldOut(),
				onSelectedVariant = onSelectedVariant
			)
		} else if (variantInfo.type == VariantType.Text) {
			TextVariantItemView(
				variant = variant,
				isSelected = variant.sku == selectedVariant.sku,
				isSoldOut = variant.availability.isSoldOut(),
				onSelectedVariant = onSelectedVariant
			)
		}
	}
	return itemsCount
}
