/*
 * Wraps 56 lambda bodies in Compose runtime lambda objects and keeps them as internal fields of
 * one Kotlin object. Each body is the INSTANCE of a matching
 * `ComposableSingletons$ScreenConfigurationsKt$N` class. Every field has the same shape: a
 * composable that takes a TypedDestination, a DependenciesContainerBuilder, the runtime's Composer
 * and an Int, and returns Unit. The object is initialized on the first access to any of its
 * members, so all fields are built then, in declaration order. After that, each read of a field
 * returns the same instance. Nothing in the object invokes a field; it only builds and holds them.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.calsanix.ui.views.destinations.TypedDestination

/** Holds the composable lambdas used by the screen configurations, one instance per lambda body. */
@Suppress(
    "TrailingCommaOnCallSite",
    "TrailingCommaOnDeclarationSite",
    "UNCHECKED_CAST",
)
/**
 * Because this is an object, each field is created once and lives as long as the loaded class. A
 * lambda read from here therefore keeps the same identity every time a screen configuration
 * composes. A fresh lambda would not, and the runtime could then see the argument as changed.
 */
internal object `ComposableSingletons$ScreenConfigurationsKt` {
    /**
     * composableLambdaInstance takes three things: an integer key, the tracked flag (false here),
     * and the block to wrap, which is the INSTANCE of the suffix $1 class. It returns a runtime
     * lambda type, and the cast to Function4 fixes the parameter types that readers of the field
     * see. Generic arguments are erased at runtime, so this cast cannot check that the wrapped
     * block really has this signature. That is why UNCHECKED_CAST is suppressed on the object.
     */
    internal val lambda_1: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1364754817, false, `ComposableSingletons$ScreenConfigurationsKt$1`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * Field numbers and class suffixes do not run in step: lambda_2 wraps $12, not $2. Look a body
     * up by the suffix written in its initializer, and never assume that lambda_N wraps $N.
     */
    internal val lambda_2: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(890728834, false, `ComposableSingletons$ScreenConfigurationsKt$12`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * With tracked set to false, the wrapper does not record which composition scopes read it.
     * Updating its block would therefore not by itself invalidate those callers. Each field here
     * is a val built once, so its block is never swapped; lambda_3 wraps $23.
     */
    internal val lambda_3: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(416702851, false, `ComposableSingletons$ScreenConfigurationsKt$23`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * The Composer and Int parameters follow the Compose calling convention. The caller supplies
     * its composer and its change flags, and the runtime uses those flags to decide whether the
     * body may skip. Here lambda_4 wraps $34.
     */
    internal val lambda_4: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-57323132, false, `ComposableSingletons$ScreenConfigurationsKt$34`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_5 wraps $45. This completes the run of fields 2 to 5, which take the suffixes 12, 23,
     * 34 and 45, one every eleventh class.
     */
    internal val lambda_5: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-531349115, false, `ComposableSingletons$ScreenConfigurationsKt$45`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * The key given here is the group key the runtime starts when this lambda is invoked. Changing
     * it makes the runtime treat the body as a different group, so anything remembered inside it
     * is not carried over. lambda_6 wraps $53.
     */
    internal val lambda_6: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1005375098, false, `ComposableSingletons$ScreenConfigurationsKt$53`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_7 wraps $54. It sits in the same short run as lambda_6, and that run takes the
     * highest suffixes in the file.
     */
    internal val lambda_7: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1479401081, false, `ComposableSingletons$ScreenConfigurationsKt$54`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_8 wraps $55. Like every other field, it is cast to the same Function4 type, so
     * callers can use any field wherever that type is expected.
     */
    internal val lambda_8: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1953427064, false, `ComposableSingletons$ScreenConfigurationsKt$55`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_9 wraps $56. This ends the run of lambda_6 to lambda_9, which covers $53 to $56 in
     * order.
     */
    internal val lambda_9: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1393488266, false, `ComposableSingletons$ScreenConfigurationsKt$56`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * From here the suffixes restart low: lambda_10 to lambda_19 wrap $2 to $11 in order, one step
     * per field.
     */
    internal val lambda_10: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(2136962024, false, `ComposableSingletons$ScreenConfigurationsKt$2`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_11 wraps $3. As with every field, it is built when the object initializes, not when
     * it is first read on its own.
     */
    internal val lambda_11: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1662936041, false, `ComposableSingletons$ScreenConfigurationsKt$3`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_12: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1188910058, false, `ComposableSingletons$ScreenConfigurationsKt$4`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_13: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(714884075, false, `ComposableSingletons$ScreenConfigurationsKt$5`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_14 wraps $6. Its key differs from its neighbours', and no two fields in the object
     * pass the same key.
     */
    internal val lambda_14: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(240858092, false, `ComposableSingletons$ScreenConfigurationsKt$6`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_15: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-233167891, false, `ComposableSingletons$ScreenConfigurationsKt$7`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_16: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-707193874, false, `ComposableSingletons$ScreenConfigurationsKt$8`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_17: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1181219857, false, `ComposableSingletons$ScreenConfigurationsKt$9`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_18 wraps $10. One more field finishes this run, ending at $11.
     */
    internal val lambda_18: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1655245840, false, `ComposableSingletons$ScreenConfigurationsKt$10`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_19: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-2129271823, false, `ComposableSingletons$ScreenConfigurationsKt$11`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_20 to lambda_29 wrap $13 to $22 in order. They skip $12, which lambda_2 already
     * holds.
     */
    internal val lambda_20: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(327058439, false, `ComposableSingletons$ScreenConfigurationsKt$13`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_21: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-146967544, false, `ComposableSingletons$ScreenConfigurationsKt$14`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_22: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-620993527, false, `ComposableSingletons$ScreenConfigurationsKt$15`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_23: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1095019510, false, `ComposableSingletons$ScreenConfigurationsKt$16`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_24 wraps $17. Like the fields around it, it passes false for tracked and relies on
     * the same unchecked cast.
     */
    internal val lambda_24: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1569045493, false, `ComposableSingletons$ScreenConfigurationsKt$17`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_25: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-2043071476, false, `ComposableSingletons$ScreenConfigurationsKt$18`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_26: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1777869837, false, `ComposableSingletons$ScreenConfigurationsKt$19`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_27: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1303843854, false, `ComposableSingletons$ScreenConfigurationsKt$20`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_28: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(829817871, false, `ComposableSingletons$ScreenConfigurationsKt$21`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_29: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(355791888, false, `ComposableSingletons$ScreenConfigurationsKt$22`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_30 to lambda_39 wrap $24 to $33 in order. $23 is already taken by lambda_3.
     */
    internal val lambda_30: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1482845146, false, `ComposableSingletons$ScreenConfigurationsKt$24`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_31: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1956871129, false, `ComposableSingletons$ScreenConfigurationsKt$25`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_32: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1864070184, false, `ComposableSingletons$ScreenConfigurationsKt$26`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_33: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1390044201, false, `ComposableSingletons$ScreenConfigurationsKt$27`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_34: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(916018218, false, `ComposableSingletons$ScreenConfigurationsKt$28`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_35: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(441992235, false, `ComposableSingletons$ScreenConfigurationsKt$29`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_36 wraps $30. Its key is negative, as about half the keys here are; the sign has no
     * effect on how the field is built or cast.
     */
    internal val lambda_36: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-506059731, false, `ComposableSingletons$ScreenConfigurationsKt$30`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_37: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-980085714, false, `ComposableSingletons$ScreenConfigurationsKt$31`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_38: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1454111697, false, `ComposableSingletons$ScreenConfigurationsKt$32`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_39: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1002218565, false, `ComposableSingletons$ScreenConfigurationsKt$33`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_40 to lambda_49 wrap $35 to $44 in order. $34 belongs to lambda_4.
     */
    internal val lambda_40: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(528192582, false, `ComposableSingletons$ScreenConfigurationsKt$35`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_41: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(54166599, false, `ComposableSingletons$ScreenConfigurationsKt$36`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_42: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-419859384, false, `ComposableSingletons$ScreenConfigurationsKt$37`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_43: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-893885367, false, `ComposableSingletons$ScreenConfigurationsKt$38`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_44: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1367911350, false, `ComposableSingletons$ScreenConfigurationsKt$39`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_45 wraps $40. It is read through the object like every other field, and doing so
     * starts no new allocation once the object exists.
     */
    internal val lambda_45: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1841937333, false, `ComposableSingletons$ScreenConfigurationsKt$40`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_46: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1979003980, false, `ComposableSingletons$ScreenConfigurationsKt$41`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_47: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1504977997, false, `ComposableSingletons$ScreenConfigurationsKt$42`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_48: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1030952014, false, `ComposableSingletons$ScreenConfigurationsKt$43`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_49: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-807685020, false, `ComposableSingletons$ScreenConfigurationsKt$44`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_50 to lambda_56 wrap $46 to $52 in order, with $45 held by lambda_5. Taken with the
     * runs above, each suffix from $1 to $56 is wrapped by exactly one field.
     */
    internal val lambda_50: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1281711003, false, `ComposableSingletons$ScreenConfigurationsKt$46`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_51: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-1755736986, false, `ComposableSingletons$ScreenConfigurationsKt$47`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_52: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(2065204327, false, `ComposableSingletons$ScreenConfigurationsKt$48`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_53 wraps $49. Its initializer has the same three arguments and the same cast as the
     * rest, so changing its signature means changing the Function4 type that every field shares.
     */
    internal val lambda_53: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(1591178344, false, `ComposableSingletons$ScreenConfigurationsKt$49`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_54: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(643126378, false, `ComposableSingletons$ScreenConfigurationsKt$50`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    internal val lambda_55: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(169100395, false, `ComposableSingletons$ScreenConfigurationsKt$51`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>

    /**
     * lambda_56 wraps $52 and is the last field. A new field would follow the same pattern: its
     * own INSTANCE, a key no other field uses, tracked set to false, and the shared Function4
     * cast.
     */
    internal val lambda_56: Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit> =
        composableLambdaInstance(-778951571, false, `ComposableSingletons$ScreenConfigurationsKt$52`.INSTANCE) as Function4<TypedDestination<*>, DependenciesContainerBuilder<*>, Composer, Int, Unit>
}
