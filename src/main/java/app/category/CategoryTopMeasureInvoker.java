/*
 * Binds list items, density, a measure callback and two MutableState holders into a two-argument
 * Kotlin function that calls CategoryTopViewKt.measureCategories. It matches the shape of a
 * subcompose measure lambda that receives a SubcomposeMeasureScope and Constraints.
 */
package app.category;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;

import com.calsanix.ui.views.screens.category.views.CategoryTopViewKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryTopMeasureInvoker implements Function2 {
    public final List items;
    public final Density density;
    public final Function1 onMeasure;
    public final MutableState headerState;
    public final MutableState stickyState;

    public CategoryTopMeasureInvoker(List items, Density density, Function1 onMeasure, MutableState headerState, MutableState stickyState) {
        this.items = items;
        this.density = density;
        this.onMeasure = onMeasure;
        this.headerState = headerState;
        this.stickyState = stickyState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a SubcomposeMeasureScope and obj2 a Constraints; other types throw
        // ClassCastException before measuring starts.
        return CategoryTopViewKt.measureCategories(this.items, this.density, this.onMeasure, this.headerState, this.stickyState, (SubcomposeMeasureScope) obj, (Constraints) obj2);
    }
}
