/*
 * Field-free INavigationOptions singleton; being a data object, its toString is just its name.
 */
package com.calsanix.domain.managers.user

data object FrontPageNavigationOptions: INavigationOptions
