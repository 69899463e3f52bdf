/*
 * Maps the two login states to the string each one sends when tracked.
 */
package com.calsanix.domain.tracking

enum class TrackingValue(val trackValue: String) {
    LoggedIn("LoggedIn"),
    LoggedOut("LoggedOut")
}
