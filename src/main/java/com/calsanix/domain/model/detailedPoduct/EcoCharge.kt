/*
 * Holds the eco-participation pricing block of a detailed product: two prices plus the text, title
 * and labels shown with them. A secondary constructor builds it from the API's EcoChargeDTO, and a
 * companion mock gives fixed sample values.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.EcoChargeDTO

data class EcoCharge(
    val ecoChargeSharePrice: Price,
    val text: String,
    val title: String,
    val totalPrice: Price,
    val ecoChargeShareLabel: String,
    val totalPriceLabel: String
) {
    /**
     * Both prices go through Price's own DTO constructor, and each string field is read with
     * orEmpty, so a null from the DTO becomes an empty string and the model's strings are never
     * null.
     */
    constructor(dto: EcoChargeDTO) : this(
        Price(dto.ecoChargeSharePrice),
        dto.text.orEmpty(),
        dto.title.orEmpty(),
        Price(dto.totalPrice),
        dto.ecoChargeShareLabel.orEmpty(),
        dto.totalPriceLabel.orEmpty()
    )

    companion object {
        // Sample instance that reuses Price.mock for both the share price and the total price; its
        // text field is an HTML fragment with paragraphs and a link, not plain text.
        val mock: EcoCharge = EcoCharge(
            Price.mock,
            "<p><strong>\u00c3\u2030co-mobilier</strong>\u00c2\u00a0\u00e2\u20ac\u201c\u00c2\u00a0Maison Exemple reverse une \u00c3\u00a9co-participation pour les meubles \u00c3\u00a0 \u00c3\u2030co-mobilier, qui est un \u00c3\u00a9co-organisme qui assure un service de collecte de meubles usag\u00c3\u00a9s et de traitement de d\u00c3\u00a9chets sur le territoire national fran\u00c3\u00a7ais.<br /><br />Ainsi, en achetant un meuble sur shop.example, vous contribuez \u00c3\u00a0 la protection de l\u00e2\u20ac\u2122environnement et \u00c3\u00a0 un syst\u00c3\u00a8me de financement solidaire.</p>\\n<p>\u00c2\u00a0</p>\\n<p><strong>\u00c3\u2030co-participation</strong>\u00c2\u00a0\u00e2\u20ac\u201c\u00c2\u00a0Une \u00c3\u00a9co-participation existe \u00c3\u00a9galement sur les produits \u00c3\u00a9lectriques et \u00c3\u00a9lectroniques. Ce montant est revers\u00c3\u00a9 \u00c3\u00a0 Ecologic, un \u00c3\u00a9co-organisme qui a pour but de financer la collecte et le recyclage des \u00c3\u00a9quipements \u00c3\u00a9lectriques et \u00c3\u00a9lectroniques (DEEE).</p>\\n<p>\u00c2\u00a0</p>\\n<p>En savoir plus sur\u00c2\u00a0<a href=\\\"https://shop.example/fr/service-client/eco-participation\\\" class=\\\"effect-underline\\\">l'\u00c3\u00a9co-participation</a>.</p>",
            "\u00c3\u2030co-participation",
            Price.mock,
            "\u00c3\u2030co-participation",
            "Total"
        )
    }
}
