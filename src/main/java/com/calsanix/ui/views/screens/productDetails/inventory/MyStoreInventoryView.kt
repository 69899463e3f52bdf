/*
 * Shows a "my store" block for the selected variant: the store's name, a link that calls back to
 * change the favorite store, and the variant's stock status at that store. The inventory entry is
 * chosen by matching its sku to the selected variant. After the layout is composed, a keyed effect
 * sends a tracking event when that entry's status is Unspecified, at most once per store id while
 * the saved state lasts.
 */
package com.calsanix.ui.views.screens.productDetails.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.StoreInventoryStatus
import com.calsanix.domain.model.detailedPoduct.StoreVariantInventory
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.reusable.store.StockStatusView

/**
 * Emits nothing when there is no location or when the location has no inventory entry whose sku
 * equals selectedVariantSku.
 */
@Composable
fun MyStoreInventoryView(
    location: StoreLocation?,
    selectedVariantSku: String,
    changeFavoriteStore: () -> Unit,
    isLoading: Boolean,
    screenName: String,
    screenClass: String,
) {
    if (location == null) return
    // Both early returns come before the tracking effect, so a missing store or sku also means no
    // tracking event is sent.
    val inventory: StoreVariantInventory = location.inventory?.find { it.sku == selectedVariantSku } ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 32.dp)
            .skeleton(isLoading),
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.features_inventory_my_store),
                style = navigationTitle,
                color = AppColor.brown80,
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(R.string.features_inventory_change),
                style = detailHeader.copy(
                    textDecoration = TextDecoration.Underline
                ),
                modifier = Modifier.clickable(onClick = changeFavoriteStore),
                color = AppColor.brown65,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = location.name,
            style = detailHeader,
            color = AppColor.brown80,
        )
        Spacer(modifier = Modifier.height(8.dp))
        StockStatusView(inventory = inventory, showSkeleton = isLoading)
    }


    // Holds the id of the last store that was checked for tracking; rememberSaveable keeps it
    // across recompositions and saved-state restores, and it starts as null so the first store is
    // always checked.
    val favoriteStoreReportedForStock =
        rememberSaveable { mutableStateOf<String?>(null) }
    // The effect restarts whenever location changes, but the id guard stops a new location object
    // with an already checked id from reporting again.
    LaunchedEffect(location) {
        if (favoriteStoreReportedForStock.value == location.id) return@LaunchedEffect
        // The id is stored before the status is checked, so a store whose stock is known on first
        // check is not checked again even if its status later becomes Unspecified.
        favoriteStoreReportedForStock.value = location.id
        // For example, store A with status Unspecified reports once; switching to store B and back
        // to A reports A again, because only the latest id is remembered.
        if (inventory.status == StoreInventoryStatus.Unspecified) {
            Tracking.unknownStockForMyStore(
                sku = inventory.sku,
                screenName = screenName,
                screenClass = screenClass,
            )
        }
    }
}
