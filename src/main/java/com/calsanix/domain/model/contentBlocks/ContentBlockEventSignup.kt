/*
 * Domain model for an event signup block holding an active flag and an email's subject, body and
 * recipient, copied field by field from its DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockEventSignUpDTO

import java.util.UUID

data class ContentBlockEventSignup(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val active: Boolean,
    val emailText: String,
    val emailSubject: String,
    val recipientEmailAddress: String
) : ContentBlock {

    /**
     * The id is not taken from the DTO. The default makes a fresh random UUID on each call, so two
     * conversions of one DTO are not equal.
     */
    constructor(dto: ContentBlockEventSignUpDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        active = dto.active,
        emailText = dto.emailText,
        emailSubject = dto.emailSubject,
        recipientEmailAddress = dto.recipientEmailAddress
    )

    companion object {
        val mock1 = ContentBlockEventSignup(ContentBlockEventSignUpDTO.mock1)
    }
}
