/*
 * Wraps the platform LocaleList constructor, which takes the array as its varargs list of locales.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHelper {
  public static LocaleList create(Locale[] locales) {
    return new LocaleList(locales);
  }
}
