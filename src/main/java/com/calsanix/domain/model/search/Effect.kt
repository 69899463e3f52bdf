package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.EffectDTO
import com.calsanix.api.services.search.dto.EffectTypeDTO
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A visual effect (confetti) that a search result asks the app to show, in the given colours.
 */
data class Effect(val colors: ImmutableList<String>, val type: EffectType) {
    /**
     * Colours are copied in the order received.
     */
    constructor(dto: EffectDTO) : this(dto.colors.toImmutableList(), EffectType(dto.type))
}

enum class EffectType {
    Explosion,
    MildExplosion,
    Unknown;

    companion object {
        /**
         * The when has no else, so a new DTO type does not compile until it gets a case here.
         */
        operator fun invoke(dto: EffectTypeDTO): EffectType = when (dto) {
            EffectTypeDTO.Explosion -> Explosion
            EffectTypeDTO.MildExplosion -> MildExplosion
            EffectTypeDTO.Unknown -> Unknown
        }
    }
}
