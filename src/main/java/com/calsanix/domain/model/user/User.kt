package com.calsanix.domain.model.user

sealed class User {
    data class Anonymous(val anonymousAccountId: String) : User()

    data class Account(val info: AccountInfo) : User()

    /**
     * For Anonymous this is the anonymous account id, so every User has an account id.
     */
    val accountId: String
        get() = when(this) {
            is Account -> info.accountId
            is Anonymous -> anonymousAccountId
        }

    /**
     * Null exactly when isAnonymous is true.
     */
    val accountInfo: AccountInfo? get() = when(this) {
        is Account -> info
        is Anonymous -> null
    }

    val isAnonymous: Boolean get() = when(this) {
        is Account -> false
        is Anonymous -> true
    }

    /**
     * An account with its info changed by transform; an anonymous user has no info and is returned
     * unchanged.
     */
    fun edit(transform: AccountInfo.() -> AccountInfo): User = when(this) {
        is Account -> copy(info = info.transform())
        is Anonymous -> this
    }
}
