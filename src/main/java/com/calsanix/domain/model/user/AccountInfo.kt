/*
 * Holds an account's profile: names, email, optional phone and billing address, birthday, external
 * login details, favourite store and two flags. It supplies names through FormattedNameProvider
 * and builds a contact summary on demand from the current fields.
 */
package com.calsanix.domain.model.user

import com.calsanix.core.interfaces.FormattedNameProvider
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import java.util.UUID
import org.threeten.bp.LocalDate

data class AccountInfo(
    override val firstName: String,
    override val lastName: String? = null,
    val email: String,
    val phone: PhoneNumber? = null,
    val accountId: String,
    val billing: Address? = null,
    val birthday: LocalDate,
    val isExternal: Boolean,
    val externalAuthenticationProvider: ExternalAuthenticationProvider?,
    var favoriteStore: Store?,
    val contentHubPreviewAllowed: Boolean,
    val isSubscribedToNewsletter: Boolean
) : FormattedNameProvider {
    /**
     * Built anew on every read, so it always reflects the current name, email and phone.
     * favoriteStore, the one mutable field, is not part of it.
     */
    val contact: PartialContactInformation
        get() = PartialContactInformation(firstName, lastName, email, phone)

    companion object {
        // Companion values are created once, so the random id and today's birthday stay fixed for
        // the process.
        val mock :AccountInfo = AccountInfo(
            firstName = "Jane",
            lastName = "Sample",
            email = "apps@mail.example",
            phone = PhoneNumber.mock,
            accountId = UUID.randomUUID().toString(),
            billing = null,
            birthday = LocalDate.now(),
            isExternal = false,
            externalAuthenticationProvider = null,
            favoriteStore = Store.Companion.mock,
            contentHubPreviewAllowed = false,
            isSubscribedToNewsletter = false,
            )
    }
}
