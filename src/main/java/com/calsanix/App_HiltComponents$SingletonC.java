/*
 * Application-wide component type that can inject App, supplies the context entry point
 * AdyenDropInService looks up, and builds activity-retained components.
 */
package com.calsanix;

import com.calsanix.ui.views.screens.checkout.payment.adyen.AdyenDropInService;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$SingletonC implements App_GeneratedInjector,
    AdyenDropInService.DropInContextEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
