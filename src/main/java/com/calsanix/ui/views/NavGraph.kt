/*
 * Implements NavGraphSpec for one graph: a route, a start route, nested graphs, and its
 * destinations indexed by route.
 */
package com.calsanix.ui.views

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import com.calsanix.ui.views.destinations.TypedDestination

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    private val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {
    /**
     * Built once at construction. If two destinations share a route, associateBy keeps the later
     * one.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
