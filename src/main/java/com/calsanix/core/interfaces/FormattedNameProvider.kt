/*
 * Exposes a required first name and an optional last name.
 */
package com.calsanix.core.interfaces

interface FormattedNameProvider {
    val firstName: String
    val lastName: String?
}
