/*
 * Pairs an effect type with the list of color strings it uses.
 */
package com.calsanix.api.services.search.dto

data class EffectDTO(val colors: List<String>, val type: EffectTypeDTO)
