package com.cysanex.base;

public final class BuildConfig {
  /**
   * Whether the address form may skip the phone number's OTP check. Off: the check is required.
   */
  public static final boolean DISABLE_OTP_MANDATORY = false;
}
