/*
 * Bundles seventeen values into one object that acts as a two-argument Kotlin function and
 * forwards them to DetailedLocationViewKt.updateDetailedLocationView. The constructor only stores
 * each argument, and invoke is the only behavior: it appends the caller's composer and changed
 * arguments after the stored values and returns whatever the target returns.
 */
package app.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.store.OpenedState;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.DetailedLocationViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class DetailedLocationLambda implements Function2 {
    public final String name;
    public final Double distance;
    public final String street;
    public final String city;
    public final String postalCode;
    public final ImmutableList openingHours;
    public final ImmutableList services;
    public final OpenedState openedState;
    public final Market market;
    public final String country;
    public final boolean isFavorite;
    public final boolean isSelected;
    public final Function0 onClose;
    /**
     * The MutableState reference is kept as passed, not copied, so any write through it is seen by
     * every other holder of the same instance.
     */
    public final MutableState expandedState;
    public final int titleRes;
    public final int labelRes;
    public final int spacing;

    /**
     * No argument is checked or copied, so null or shared references reach the target exactly as
     * given.
     */
    public DetailedLocationLambda(String name, Double distance, String street, String city, String postalCode, ImmutableList openingHours, ImmutableList services, OpenedState openedState, Market market, String country, boolean isFavorite, boolean isSelected, Function0 onClose, MutableState expandedState, int titleRes, int labelRes, int spacing) {
        this.name = name;
        this.distance = distance;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.openingHours = openingHours;
        this.services = services;
        this.openedState = openedState;
        this.market = market;
        this.country = country;
        this.isFavorite = isFavorite;
        this.isSelected = isSelected;
        this.onClose = onClose;
        this.expandedState = expandedState;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
        this.spacing = spacing;
    }

    /**
     * Both arguments arrive as Object and are cast before the call; a first argument that is not a
     * Composer or a second that is not an Integer throws ClassCastException here.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The target takes parameters by position, so this order must match it; swapping
        // same-typed neighbours, such as the String fields or the three trailing ints, would still
        // compile but pass wrong values.
        return DetailedLocationViewKt.updateDetailedLocationView(this.name, this.distance, this.street, this.city, this.postalCode, this.openingHours, this.services, this.openedState, this.market, this.country, this.isFavorite, this.isSelected, this.onClose, this.expandedState, this.titleRes, this.labelRes, this.spacing, (Composer) composer, (Integer) changed);
    }
}
