/*
 * Wraps the LocaleSpan constructor that takes a whole LocaleList instead of one Locale.
 */
package app.locale;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public final class LocaleSpanHelper {
  public static LocaleSpan create(LocaleList localeList) {
    return new LocaleSpan(localeList);
  }
}
