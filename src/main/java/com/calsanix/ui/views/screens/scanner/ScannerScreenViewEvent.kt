/*
 * Defines the one-shot events the scanner screen emits.
 */
package com.calsanix.ui.views.screens.scanner

import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import java.util.UUID

/**
 * Each instance gets its own private random UUID string by default.
 */
sealed class ScannerScreenViewEvent(private val id: String = UUID.randomUUID().toString()) {

    data class ShowProduct(val product: DetailedProduct) : ScannerScreenViewEvent()

}
