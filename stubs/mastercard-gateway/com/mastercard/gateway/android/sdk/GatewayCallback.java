// Stand-in for com.mastercard.gateway.android.sdk.GatewayCallback (the Mastercard Gateway Android SDK, not served by
// the registry): the answer of a session update.
package com.mastercard.gateway.android.sdk;

public interface GatewayCallback {

    void onSuccess(GatewayMap response);

    void onError(Throwable throwable);
}
