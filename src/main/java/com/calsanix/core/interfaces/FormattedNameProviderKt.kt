package com.calsanix.core.interfaces

/**
 * Joins with a single space, so an empty last name leaves a trailing space; a missing one is left out.
 */
val FormattedNameProvider.formattedName get() = listOfNotNull(firstName, lastName).joinToString(" ")
