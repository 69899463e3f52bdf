/*
 * Static setters that each write one injected dependency straight into the matching field of an
 * App instance, one method per field. The class has no state and no instance members, so callers
 * use the static methods directly. Because the methods assign the fields themselves, those App
 * fields must stay visible from this package; making one private would break the matching setter.
 * Nothing is validated: each argument is stored exactly as passed.
 */
package com.calsanix;

import com.calsanix.core.localization.LocalizedResources;
import com.calsanix.domain.managers.basket.IBasketManager;
import com.calsanix.domain.managers.favorite.IFavoriteManager;
import com.calsanix.domain.managers.inventory.IOldInventoryManager;
import com.calsanix.domain.managers.locale.ILocaleManager;
import com.calsanix.domain.managers.product.IProductManager;
import com.calsanix.domain.managers.push.IPushManager;
import com.calsanix.domain.managers.user.IUserManager;
import com.calsanix.domain.model.settings.ISettings;
import com.calsanix.domain.model.user.PhoneNumberFormatter;
import com.calsanix.domain.provider.ITrackingStringsProvider;

public abstract class App_MembersInjector {
  public static void injectInventoryManager(App instance, IOldInventoryManager inventoryManager) {
    // Direct assignment with no null check, so passing null leaves the inventoryManager field
    // null.
    instance.inventoryManager = inventoryManager;
  }

  public static void injectTrackingStringsProvider(App instance,
      ITrackingStringsProvider trackingStringsProvider) {
    instance.trackingStringsProvider = trackingStringsProvider;
  }

  public static void injectLocalizedResources(App instance,
      LocalizedResources localizedResources) {
    instance.localizedResources = localizedResources;
  }

  public static void injectProductManager(App instance, IProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectBasketManager(App instance, IBasketManager basketManager) {
    instance.basketManager = basketManager;
  }

  public static void injectUserManager(App instance, IUserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectFavoriteManager(App instance, IFavoriteManager favoriteManager) {
    instance.favoriteManager = favoriteManager;
  }

  public static void injectSettings(App instance, ISettings settings) {
    // A second call to any of these setters replaces the value stored by the first, since each is
    // a single assignment.
    instance.settings = settings;
  }

  public static void injectLocaleManager(App instance, ILocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectPushManager(App instance, IPushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectPhoneNumberFormatter(App instance,
      PhoneNumberFormatter phoneNumberFormatter) {
    // Stores the formatter on the instance as passed; no copy or check is made here.
    instance.phoneNumberFormatter = phoneNumberFormatter;
  }
}
