/*
 * Marks destinations whose navigation arguments are Unit, meaning they take none.
 */
package com.calsanix.ui.views.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
