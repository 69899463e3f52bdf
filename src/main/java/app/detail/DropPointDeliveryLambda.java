/*
 * Holds seventeen values for a drop-point entry and, when invoked as a two-argument Kotlin
 * function, forwards them in constructor order to
 * DropPointDeliveryViewKt.invokeDropPointDeliveryView. The composer and changed arguments are
 * appended last, and the target's result is returned unchanged.
 */
package app.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.calsanix.ui.views.screens.checkout.delivery.droppoint.DropPointDeliveryViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class DropPointDeliveryLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final String street;
    public final String city;
    public final String postalCode;
    public final ImmutableList openingHours;
    public final ImmutableList services;
    /**
     * Boxed Integer, unlike the primitive isOpenNow, so a null distance can be stored and passed
     * on; rating below is boxed the same way.
     */
    public final Integer distanceMeters;
    public final boolean isOpenNow;
    public final Integer rating;
    public final boolean isSelected;
    public final String country;
    /**
     * onClick takes one argument and onDetails none; both are stored and handed to the target
     * without being called here.
     */
    public final Function1 onClick;
    public final Function0 onDetails;
    public final int titleRes;
    public final int labelRes;

    /**
     * Each argument is stored as given, with no validation or defensive copy of the lists.
     */
    public DropPointDeliveryLambda(Modifier modifier, String title, String subtitle, String street, String city, String postalCode, ImmutableList openingHours, ImmutableList services, Integer distanceMeters, boolean isOpenNow, Integer rating, boolean isSelected, String country, Function1 onClick, Function0 onDetails, int titleRes, int labelRes) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.openingHours = openingHours;
        this.services = services;
        this.distanceMeters = distanceMeters;
        this.isOpenNow = isOpenNow;
        this.rating = rating;
        this.isSelected = isSelected;
        this.country = country;
        this.onClick = onClick;
        this.onDetails = onDetails;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }

    /**
     * Casts the raw arguments to Composer and Integer, so mistyped arguments fail with
     * ClassCastException before the target runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order mirrors the target's parameter list; the String fields and the two
        // trailing ints are easy to swap without a compile error.
        return DropPointDeliveryViewKt.invokeDropPointDeliveryView(this.modifier, this.title, this.subtitle, this.street, this.city, this.postalCode, this.openingHours, this.services, this.distanceMeters, this.isOpenNow, this.rating, this.isSelected, this.country, this.onClick, this.onDetails, this.titleRes, this.labelRes, (Composer) composer, (Integer) changed);
    }
}
