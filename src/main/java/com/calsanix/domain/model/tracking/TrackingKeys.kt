/*
 * Shared contract for tracking enums: each gives the string sent as trackValue.
 */
package com.calsanix.domain.model.tracking

import java.io.Serializable

interface TrackingKeys : Serializable {
    val trackValue: String
}
