package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.AnnaAndClaraTextDTO

data class AnnaAndClaraText(
    val title: String,
    val description: String,
) {
    /**
     * Internal, so only this module builds the model from the API DTO; callers elsewhere use the
     * primary constructor or mock.
     */
    internal constructor(dto: AnnaAndClaraTextDTO): this(
        title = dto.title,
        description = dto.description,
    )

    companion object {
        // Fixed sample content for previews and tests, never built from a DTO.
        val mock = AnnaAndClaraText(
            title = "Anna og Claras anbefaling",
            description = "Anna og Clara har udvalgt dette produkt, fordi de synes, at det er særligt værd at fremhæve. Det er et produkt, som de selv bruger i deres hverdag, og som de gerne vil anbefale til andre.",
        )
    }
}
