/*
 * Declares a destination spec whose navigation arguments arrive as one value of type T.
 */
package com.calsanix.ui.views.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
