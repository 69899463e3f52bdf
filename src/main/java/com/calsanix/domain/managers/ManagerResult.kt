/*
 * Models a manager call's outcome as either Success with data or an Error tied to a NetworkStatus.
 * Error's private constructor leaves ErrorString, nested inside it, as its one subtype here.
 */
package com.calsanix.domain.managers

import com.calsanix.api.services.helpers.NetworkStatus

sealed class ManagerResult<out T> {

    data class Success<out T>(
        val data: T,
    ) : ManagerResult<T>()

    sealed class Error private constructor(open val networkStatus: NetworkStatus) :
        ManagerResult<Nothing>() {

        /**
         * Null for any Error that is not an ErrorString, and also when the message itself is null.
         */
        val errorMessage: String? get() = (this as? ErrorString)?.message
        val isNoNetworkError get() = networkStatus == NetworkStatus.NoNetwork

        data class ErrorString(
            override val networkStatus: NetworkStatus = NetworkStatus.UnknownError,
            val message: String?,
        ) :
            Error(networkStatus)

        companion object {
            /**
             * Gives an ErrorString with the default UnknownError status and a null message.
             */
            fun noMessage(): Error {
                return ErrorString(message = null)
            }
        }
    }
}
