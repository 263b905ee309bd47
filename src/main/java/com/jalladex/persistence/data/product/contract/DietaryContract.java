package com.jalladex.persistence.data.product.contract;

import java.util.Map;

/**
 * A dietary lifestyle or preference badge: the icon path (under the image base URL) and its
 * description by language code ("en", "ar", ...).
 */
public interface DietaryContract {

    String getIconUrl();

    Map<String, String> getDescription();
}
