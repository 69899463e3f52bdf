/*
 * Builds the accordion list on the product details screen from two sources: the variant's
 * information entries first, then the product's. Each entry becomes a tappable row that shows its
 * title, with a plus icon at the trailing edge and a divider beneath it. Every row sends the same
 * product id and variant SKU to one shared callback, along with its own title and trackingId. The
 * showSkeleton flag is passed to every row, where it turns on the skeleton modifier and turns off
 * clicking.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * Each row is 59dp tall plus its own 1dp bottom divider, so every entry takes 60dp. Clicks are
 * disabled while the skeleton is shown, so placeholder rows never trigger the callback.
 */
@Composable
private fun AccordionView(
	headline: String,
	onShowDetails: () -> Unit,
	showSkeleton: Boolean
) {
	Row(
		modifier = Modifier
			.height(59.dp)
			.padding(horizontal = 8.dp)
			.clickable(
				enabled = !showSkeleton,
				onClick = { onShowDetails() }
			),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// The title is uppercased only for display; the callback still receives the original
		// title.
		Text(
			modifier = Modifier.skeleton(showSkeleton),
			text = headline.uppercase(),
			style = subHeader1,
			color = AppColor.brown80
		)
		// This weighted spacer takes up the free width, which pushes the icon to the trailing
		// edge.
		Spacer(Modifier.weight(1f))
		Icon(
			modifier = Modifier
				.skeleton(showSkeleton)
				.size(16.dp),
			painter = painterResource(id = R.drawable.ic_plus),
			contentDescription = null,
			tint = AppColor.brown80
		)
	}
	Divider(
		modifier = Modifier
			.skeleton(showSkeleton)
			.height(1.dp)
			.background(AppColor.bottomNavigationLine)
	)
}

@Composable
fun AccordionsSection(
	product: DetailedProduct,
	variant: DetailedVariant,
	onShowDetails: (String, String, String, String) -> Unit,
	showSkeleton: Boolean
) {
	Column(
		modifier = Modifier
			.padding(horizontal = 16.dp)
			.padding(
				top = 8.dp,
				bottom = 40.dp
			),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Rows draw only a divider below themselves, so this top divider closes the first row. For
		// example, two variant entries and three product entries give five rows and six dividers.
		Divider(
			modifier = Modifier
				.skeleton(showSkeleton)
				.height(1.dp)
				.background(AppColor.bottomNavigationLine)
		)

		// Variant rows and product rows send the same id and SKU, so only title and trackingId
		// tell them apart. An empty list adds no rows.
		variant.information.forEach { information ->
			AccordionView(
				headline = information.title,
				onShowDetails = {
					onShowDetails(
						product.id,
						variant.sku,
						information.title,
						information.trackingId
					)
				},
				showSkeleton = showSkeleton
			)
		}

		product.information.forEach { information ->
			AccordionView(
				headline = information.title,
				onShowDetails = {
					onShowDetails(
						product.id,
						variant.sku,
						information.title,
						information.trackingId
					)
				},
				showSkeleton = showSkeleton
			)
		}
	}
}
