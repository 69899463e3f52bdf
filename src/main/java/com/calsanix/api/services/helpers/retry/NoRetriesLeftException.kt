package com.calsanix.api.services.helpers.retry

import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.NetworkStatus

/**
 * Thrown by a retrying call that still got no HTTP answer after its last retry.
 */
class NoRetriesLeftException(message: String) : ApiException(NetworkStatus.NoNetwork, message)
