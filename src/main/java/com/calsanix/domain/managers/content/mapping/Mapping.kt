/*
 * Turns a content block DTO into its domain model, either through a supplied populator or, when
 * none is given, through reflection on the model class. process first checks both class arguments
 * against the ContentBlock hierarchies and then takes one path only. A populator that returns null
 * does not fall back to reflection. Every failure, including a null populator result, is logged as
 * critical and yields null.
 */
package com.calsanix.domain.managers.content.mapping

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.core.extensions.typeName
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.content.populators.ContentBlockPopulator
import com.calsanix.domain.model.contentBlocks.ContentBlock
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.declaredMembers
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.full.valueParameters
import kotlin.reflect.jvm.jvmErasure

/**
 * Holds one DTO-to-model pairing; dtoType and modelType are the runtime classes used for the check
 * and the reflective lookup, since the type arguments are erased.
 */
internal class Mapping<DTO: ContentBlockDTO, MODEL: ContentBlock>(
    private val dtoType: KClass<DTO>,
    private val modelType: KClass<MODEL>,
    private val populator: ContentBlockPopulator<DTO, MODEL>? = null,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun process(dto: DTO): MODEL? {
        // If the model class isn't of expected type, something is really wrong
        if (!modelType.isSubclassOf(ContentBlock::class) || !dtoType.isSubclassOf(ContentBlockDTO::class)) {
            Logger.logCritical(CriticalLog("Mapping failed for ${dto.typeName}"))
            return null
        }

        // Preferred option is to use the populator if available
        if (populator != null) {
            val populatorData = populator.populate(dto)
            if (populatorData != null) {
                return populatorData
            }
        }
        // We'll attempt using reflection if available
        else {

            // Matches only a constructor with exactly one parameter typed as the runtime class of
            // dto, so a parameter declared as a supertype or as a nullable type is not picked.
            val constructorFunction = modelType
                .constructors
                .filter { constructor ->
                    constructor.parameters.size == 1
                    && constructor.parameters.first().type == dto::class.starProjectedType
                }.firstOrNull()
            // Applies the same single-parameter rule to companion members, which must also return
            // modelType after erasure.
            val companionObjectFunction = modelType
                .companionObject
                ?.declaredMembers
                ?.filter { member ->
                    member.returnType.jvmErasure == modelType
                    && member.valueParameters.size == 1
                    && member.valueParameters.first().type == dto::class.starProjectedType
                }
                ?.firstOrNull()


            // Try constructor
            if (constructorFunction != null) {
                // A matching constructor takes priority: when it exists, the companion member is
                // never tried, even if this cast yields null.
                val constructorFunctionData = constructorFunction.call(dto) as? ContentBlock
                if (constructorFunctionData != null) {
                    return constructorFunctionData as MODEL
                }
            }
            else if (companionObjectFunction != null) {
                // The companion instance goes first as the receiver, followed by dto, as
                // KCallable.call expects for a member function.
                val companionFunctionData = companionObjectFunction.call(modelType.companionObjectInstance, dto)
                if (companionFunctionData is ContentBlock) {
                    return companionFunctionData as MODEL
                }
            }
        }

        Logger.logCritical(CriticalLog("Mapping failed for ${dto.typeName}"))
        return null
    }
}
