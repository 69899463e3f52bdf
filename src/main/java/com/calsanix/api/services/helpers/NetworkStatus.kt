/*
 * Named outcome categories for a network request, from no network through success.
 */
package com.calsanix.api.services.helpers

enum class NetworkStatus {
    NoNetwork,
    UnknownError,
    NotFound,
    Success,
    Unauthorized,
}
