/*
 * Registers a bottom-sheet screen under "energy_label_screen" that takes four optional string
 * values as query parameters. The same four keys appear in the argument list, the route pattern,
 * both argsFrom readers and the Direction builder, so renaming or adding one means changing all
 * five places together. Callers build a Direction through invoke and the navigation library
 * matches it against route. The screen's values are then read back into EnergyLabelScreenNavArgs,
 * either from a Bundle or from a SavedStateHandle.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.energyLabel.EnergyLabelScreen
import com.calsanix.ui.views.screens.energyLabel.EnergyLabelScreenNavArgs

public object EnergyLabelScreenDestination : TypedDestination<EnergyLabelScreenNavArgs> {

    override val baseRoute: String = "energy_label_screen"

    /**
     * The custom getter builds a fresh list on each read. Every argument is nullable, so each
     * field of the args object may be absent.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("energyLabelUrl") {
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("energyClass") {
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("energyConsumption") {
                type = DestinationsStringNavType
                nullable = true
            }
        )

    /**
     * All four parameters sit in the query part after "?" and none in the path, which is why none
     * of them has to be supplied.
     */
    override val route: String = baseRoute + "?url={url}&energyLabelUrl={energyLabelUrl}&energyClass={energyClass}&energyConsumption={energyConsumption}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * The bundle itself may be null. Each value is cast to String? and no key is treated as
     * mandatory, so this reader never throws for a missing argument.
     */
    override fun argsFrom(bundle: Bundle?): EnergyLabelScreenNavArgs = EnergyLabelScreenNavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") as String?,
            energyLabelUrl = DestinationsStringNavType.safeGet(bundle, "energyLabelUrl") as String?,
            energyClass = DestinationsStringNavType.safeGet(bundle, "energyClass") as String?,
            energyConsumption = DestinationsStringNavType.safeGet(bundle, "energyConsumption") as String?,
        )

    /**
     * Uses the same keys as the Bundle reader, so arguments restored from saved state match those
     * passed at navigation time.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): EnergyLabelScreenNavArgs = EnergyLabelScreenNavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url"),
            energyLabelUrl = DestinationsStringNavType.get(savedStateHandle, "energyLabelUrl"),
            energyClass = DestinationsStringNavType.get(savedStateHandle, "energyClass"),
            energyConsumption = DestinationsStringNavType.get(savedStateHandle, "energyConsumption"),
        )

    @Composable
    override fun DestinationScope<EnergyLabelScreenNavArgs>.Content() {
        // The view model comes from the container made by buildDependencies, through require,
        // rather than being built here.
        EnergyLabelScreen(
            viewModel = buildDependencies().require(),
            navigator = destinationsNavigator,
        )
    }

    /**
     * Unpacks the args object into the four-parameter invoke, so both entry points share one route
     * format.
     */
    override fun invoke(navArgs: EnergyLabelScreenNavArgs): Direction = with(navArgs) {
        invoke(url = url, energyLabelUrl = energyLabelUrl, energyClass = energyClass, energyConsumption = energyConsumption)
    }

    /**
     * Each value is serialized under its own key and the pairs are joined in the same order as the
     * placeholders in route, so the produced string fits that pattern.
     */
    public operator fun invoke(
        url: String?,
        energyLabelUrl: String?,
        energyClass: String?,
        energyConsumption: String?,
    ): Direction = Direction(baseRoute + "?url=${DestinationsStringNavType.serializeValue("url", url)}&energyLabelUrl=${DestinationsStringNavType.serializeValue("energyLabelUrl", energyLabelUrl)}&energyClass=${DestinationsStringNavType.serializeValue("energyClass", energyClass)}&energyConsumption=${DestinationsStringNavType.serializeValue("energyConsumption", energyConsumption)}")
}
