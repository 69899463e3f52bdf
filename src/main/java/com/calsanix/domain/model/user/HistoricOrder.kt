/*
 * Turns order-history API responses into an immutable domain model of a past order, with its line
 * items, addresses, state and amounts. Detailed responses take one of two paths, the companion
 * invoke with ready domain products or the secondary constructor with product DTOs, and both send
 * their order lines through lineItems to be matched against product variants by SKU. Summary
 * responses take the last constructor, which leaves lines and addresses empty and zeroes the
 * shipping and line totals. State is stored twice, as the raw DTO value and as a collapsed Step.
 * Companion mocks give fixed sample orders, one for each state.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.orderHistory.dto.OrderDetailsDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryStateDTO
import com.calsanix.api.services.orderHistory.dto.OrderLinesDTO
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.LocalDateTime

/**
 * All amounts are Doubles copied as they are from the DTO; nothing in this class sums the lines or
 * checks one total against another.
 */
data class HistoricOrder(
    val priceInclVat: Double,
    val shippingInclVat: Double,
    val orderLinesTotalInclVat: Double,
    val lines: ImmutableList<LineItem>,
    val invoice: Address?,
    val delivery: Address?,
    val orderNumber: String,
    val date: LocalDateTime,
    val state: Step,
    val rawState: OrderHistoryStateDTO,
    val paymentMethod: String,
    val pickup: Boolean,
    val trackingUrls: ImmutableList<String>,
) {
    companion object {
        /**
         * The sample orders differ only in state. Each order number ends with its state name, so
         * the numbers are distinct, and created is read from the clock when the companion is
         * initialised.
         */
        val mock1 =
            HistoricOrder(
                dto = OrderDetailsDTO(
                    created = LocalDateTime.now(),
                    state = OrderHistoryStateDTO.Delivered,
                    orderNumber = "4456333${OrderHistoryStateDTO.Delivered.name}",
                    paymentMethod = "VISA",
                    warehousePickup = false,
                    trackingUrls = listOf("https://tracking.example"),
                    totalInclVat = 299.0,
                    shippingInclVat = 49.0,
                    orderLines = mockLines(),
                    orderLinesTotalInclVat = 250.0,
                    invoice = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                    delivery = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                ),
                domainProducts = listOf(
                    OldProduct.mock1,
                    OldProduct.mock2,
                ),
            )

        /**
         * Sample order in the Completed state, built the same way as mock1.
         */
        val mock2 =
            HistoricOrder(
                dto = OrderDetailsDTO(
                    created = LocalDateTime.now(),
                    state = OrderHistoryStateDTO.Completed,
                    orderNumber = "4456333${OrderHistoryStateDTO.Completed.name}",
                    paymentMethod = "VISA",
                    warehousePickup = false,
                    trackingUrls = listOf("https://tracking.example"),
                    totalInclVat = 299.0,
                    shippingInclVat = 49.0,
                    orderLines = mockLines(),
                    orderLinesTotalInclVat = 250.0,
                    invoice = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                    delivery = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                ),
                domainProducts = listOf(
                    OldProduct.mock1,
                    OldProduct.mock2,
                ),
            )

        /**
         * Sample order in the Received state, which maps directly to Step.Received.
         */
        val mock3 =
            HistoricOrder(
                dto = OrderDetailsDTO(
                    created = LocalDateTime.now(),
                    state = OrderHistoryStateDTO.Received,
                    orderNumber = "4456333${OrderHistoryStateDTO.Received.name}",
                    paymentMethod = "VISA",
                    warehousePickup = false,
                    trackingUrls = listOf("https://tracking.example"),
                    totalInclVat = 299.0,
                    shippingInclVat = 49.0,
                    orderLines = mockLines(),
                    orderLinesTotalInclVat = 250.0,
                    invoice = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                    delivery = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                ),
                domainProducts = listOf(
                    OldProduct.mock1,
                    OldProduct.mock2,
                ),
            )

        /**
         * Sample order in the InProgress state.
         */
        val mock4 =
            HistoricOrder(
                dto = OrderDetailsDTO(
                    created = LocalDateTime.now(),
                    state = OrderHistoryStateDTO.InProgress,
                    orderNumber = "4456333${OrderHistoryStateDTO.InProgress.name}",
                    paymentMethod = "VISA",
                    warehousePickup = false,
                    trackingUrls = listOf("https://tracking.example"),
                    totalInclVat = 299.0,
                    shippingInclVat = 49.0,
                    orderLines = mockLines(),
                    orderLinesTotalInclVat = 250.0,
                    invoice = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                    delivery = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                ),
                domainProducts = listOf(
                    OldProduct.mock1,
                    OldProduct.mock2,
                ),
            )

        /**
         * Unknown collapses to Step.Received, so this sample shows the same step as mock3, and
         * only rawState tells the two apart.
         */
        val mock5 =
            HistoricOrder(
                dto = OrderDetailsDTO(
                    created = LocalDateTime.now(),
                    state = OrderHistoryStateDTO.Unknown,
                    orderNumber = "4456333${OrderHistoryStateDTO.Unknown.name}",
                    paymentMethod = "VISA",
                    warehousePickup = false,
                    trackingUrls = listOf("https://tracking.example"),
                    totalInclVat = 299.0,
                    shippingInclVat = 49.0,
                    orderLines = mockLines(),
                    orderLinesTotalInclVat = 250.0,
                    invoice = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                    delivery = AddressDTO("John", "Doe", null, "Eksempelvej 12", "8000", "Aarhus C", "DK"),
                ),
                domainProducts = listOf(
                    OldProduct.mock1,
                    OldProduct.mock2,
                ),
            )

        /**
         * Builds a fresh list on each call. lineItems resolves these SKUs against the mock
         * products, and any SKU that matches no variant becomes an Expired line.
         */
        private fun mockLines() = listOf(
            OrderLinesDTO(
                sku = "1",
                quantity = 2,
                unitPrice = 30.0,
                unitPriceInclVat = 37.5,
                totalInclVat = 75.0,
                name = "Sejt garn",
                description = "Det cooleste garn †il strikning",
                ecoChargeInclVat = 0.0,
            ),
            OrderLinesDTO(
                sku = "1597957",
                quantity = 1,
                unitPrice = 30.0,
                unitPriceInclVat = 37.5,
                totalInclVat = 37.5,
                name = "Lysestage",
                description = "Den lyser, hvis du putter et stearinlys i den",
                ecoChargeInclVat = 0.0,
            ),
        )

        // Each order line becomes Existing for the first product holding a variant with its SKU, else Expired.
        private fun lineItems(
            orderLines: List<OrderLinesDTO>,
            products: Sequence<OldProduct>,
        ) = orderLines.map { item ->
            products
                .mapNotNull { product ->
                    product.allVariants
                        .find { it.sku == item.sku }
                        ?.let { LineItem.Existing(product, it, item.quantity) }
                }
                .firstOrNull()
                ?: LineItem.Expired(
                    description = LineItem.Description(item),
                )
        }.toImmutableList()

        /**
         * This is a companion invoke rather than a constructor because a constructor taking
         * List<OldProduct> would have the same JVM signature as the one taking List<OldProductDTO>
         * after generic erasure. The sequence is lazy, so firstOrNull in lineItems stops at the
         * first product that matches. A null trackingUrls becomes an empty list.
         */
        operator fun invoke(
            dto: OrderDetailsDTO,
            domainProducts: List<OldProduct>,
        ) = HistoricOrder(
            lines = lineItems(dto.orderLines, domainProducts.asSequence()),
            invoice = Address(dto.invoice),
            delivery = Address(dto.delivery),
            orderNumber = dto.orderNumber,
            date = dto.created,
            state = Step(dto.state),
            rawState = dto.state,
            priceInclVat = dto.totalInclVat,
            paymentMethod = dto.paymentMethod,
            pickup = dto.warehousePickup,
            shippingInclVat = dto.shippingInclVat,
            trackingUrls = dto.trackingUrls?.toImmutableList() ?: emptyImmutableList(),
            orderLinesTotalInclVat = dto.orderLinesTotalInclVat,
        )
    }

    /**
     * The raw values run 1 to 4 in the order an order moves through, so a step's progress can be
     * compared by rawValue.
     */
    enum class Step(val rawValue: Int) {
        Received(1),
        InProgress(2),
        Completed(3),
        Delivered(4),
        ;

        companion object {
            /**
             * Returns null when nothing matches. For example, Step(5) or Step(0) gives null,
             * unlike the DTO overload, which always returns a step.
             */
            operator fun invoke(rawValue: Int) =
                entries.find { it.rawValue == rawValue }

            /**
             * This when is an expression with no else branch, so a new OrderHistoryStateDTO
             * constant will not compile until it gets a branch here. Unknown and UnExported both
             * fall back to Received.
             */
            operator fun invoke(dto: OrderHistoryStateDTO) = when (dto) {
                OrderHistoryStateDTO.Unknown -> Received
                OrderHistoryStateDTO.Received -> Received
                OrderHistoryStateDTO.InProgress -> InProgress
                OrderHistoryStateDTO.Completed -> Completed
                OrderHistoryStateDTO.Delivered -> Delivered
                OrderHistoryStateDTO.UnExported -> Received
            }
        }
    }

    /**
     * A line is Existing when a catalogue variant still carries its SKU, and Expired when only the
     * order's own record of the line remains.
     */
    sealed class LineItem {
        /**
         * Takes only the quantity from the order line. The line's recorded prices, name and
         * description are not kept here.
         */
        data class Existing(
            val product: OldProduct,
            val variant: OldVariant,
            val quantity: Int,
        ) : LineItem()

        /**
         * Carries the order line's full snapshot, since no product or variant is available to
         * describe it.
         */
        data class Expired(val description: Description) : LineItem()

        /**
         * Mirrors OrderLinesDTO field for field, so the domain layer holds no DTO type in its line
         * items.
         */
        data class Description(
            val sku: String,
            val quantity: Int,
            val unitPrice: Double,
            val unitPriceInclVat: Double,
            val totalInclVat: Double,
            val name: String,
            val description: String,
            val ecoChargeInclVat: Double,
        ) {
            /**
             * Named arguments let the assignment order differ from the parameter order without
             * mixing up the Double fields.
             */
            constructor(dto: OrderLinesDTO) : this(
                sku = dto.sku,
                quantity = dto.quantity,
                unitPriceInclVat = dto.unitPriceInclVat,
                unitPrice = dto.unitPrice,
                ecoChargeInclVat = dto.ecoChargeInclVat,
                name = dto.name,
                description = dto.description,
                totalInclVat = dto.totalInclVat,
            )

            companion object {
                // Sample with consistent numbers: a quantity of 1 at a unit price of 10.0 gives a
                // total of 10.0.
                val mock1 =
                    Description(
                        sku = "SKU-1",
                        quantity = 1,
                        unitPriceInclVat = 10.0,
                        unitPrice = 10.0,
                        ecoChargeInclVat = 0.0,
                        name = "Product 1",
                        description = "Product 1 description",
                        totalInclVat = 10.0,
                    )
            }
        }
    }

    /**
     * Each OldProductDTO is converted lazily through a Sequence. Because lineItems walks the
     * sequence again for every order line, a product is converted once per line that reaches it.
     * For example, three lines with no match convert every product three times.
     */
    constructor(
        dto: OrderDetailsDTO,
        products: List<OldProductDTO>,
    ) : this(
        priceInclVat = dto.totalInclVat,
        shippingInclVat = dto.shippingInclVat,
        orderLinesTotalInclVat = dto.orderLinesTotalInclVat,
        lines = lineItems(dto.orderLines, products.asSequence().map { OldProduct(it) }),
        invoice = Address(dto.invoice),
        delivery = Address(dto.delivery),
        orderNumber = dto.orderNumber,
        date = dto.created,
        state = Step(dto.state),
        rawState = dto.state,
        paymentMethod = dto.paymentMethod,
        pickup = dto.warehousePickup,
        trackingUrls = dto.trackingUrls?.toImmutableList() ?: emptyImmutableList(),
    )

    /**
     * A summary response carries no lines, addresses, shipping or line total, so those become
     * empty, null or 0.0, and priceInclVat is the only amount set. A null trackingUrls becomes an
     * empty list.
     */
    constructor(
        dto: OrderHistoryDTO,
    ) : this(
        lines = immutableListOf(),
        invoice = null,
        delivery = null,
        orderNumber = dto.orderNumber,
        date = dto.created,
        state = Step(dto.state),
        rawState = dto.state,
        priceInclVat = dto.totalInclVat,
        paymentMethod = dto.paymentMethod,
        pickup = dto.warehousePickup,
        shippingInclVat = 0.0,
        trackingUrls = dto.trackingUrls?.toImmutableList() ?: immutableListOf(),
        orderLinesTotalInclVat = 0.0,
    )

    /**
     * Always follows orderNumber. Because it is not a constructor property, it takes no part in
     * the data class's equals, hashCode or copy.
     */
    val id: String
        get() = orderNumber
}
