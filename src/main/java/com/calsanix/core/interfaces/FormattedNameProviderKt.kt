package com.calsanix.core.interfaces

/**
 * Joins with a single space, so an empty last name leaves a trailing space.
 */
val FormattedNameProvider.formattedName get() = "$firstName $lastName"
