/*
 * Names expandable sections for tracking. The first three report their own camel-cased name, while
 * the last two report productDetailsLabel-prefixed keys.
 */
package com.calsanix.domain.model.tracking

enum class MiniPage(val trackValue: String) {
    AccordionDeliveryReturnConditions("accordionDeliveryReturnConditions"),
    AccordionSafety("accordionSafety"),
    AccordionOrderDetails("accordionOrderDetails"),
    AccordionChangeStore("productDetailsLabel_changeStore"),
    AccordionStockStores("productDetailsLabel_storeStock"),
}
