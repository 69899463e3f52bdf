package com.calsanix.api.services.helpers

/**
 * A failed API call thrown as an exception, carrying the network status and an optional message.
 */
open class ApiException(val networkStatus: NetworkStatus, val errorMessage: String?) : Exception(errorMessage)
