/*
 * Sealed, so direct implementers must sit in this package and module, and a when over it can be
 * exhaustive.
 */
package com.calsanix.domain.managers.user

sealed interface INavigationOptions
