/*
 * Lower-cases text under the English locale, mapping null to an empty string; normalize also trims
 * it.
 */
package net.io;

import java.util.Locale;

public final class StringUtils {
  public static String toLowerCase(final String str) {
    return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
  }
  public static String normalize(final String str) {
    return toLowerCase(str).trim();
  }
}
