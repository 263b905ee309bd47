// Stand-in for com.mastercard.gateway.android.sdk.Gateway (the Mastercard Gateway Android SDK, not served by the
// registry). The real SDK sends the card details to the gateway's session; there is no gateway here, so
// updateSession checks what it is given and answers the callback at once with the updated session (the request's
// fields, the session id and its update status), or with an error for a missing merchant, region or session id.
package com.mastercard.gateway.android.sdk;

public class Gateway {

    public enum Region {
        ASIA_PACIFIC, EUROPE, NORTH_AMERICA, INDIA, CHINA, MTF
    }

    private String merchantId;
    private Region region;

    public Gateway setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public Gateway setRegion(Region region) {
        this.region = region;
        return this;
    }

    public void updateSession(String sessionId, String apiVersion, GatewayMap request, GatewayCallback callback) {
        if (merchantId == null || merchantId.isEmpty() || region == null) {
            callback.onError(new IllegalStateException("Merchant id and region are required"));
            return;
        }
        if (sessionId == null || sessionId.isEmpty()) {
            callback.onError(new IllegalArgumentException("Session id is required"));
            return;
        }
        GatewayMap response = new GatewayMap(request);
        response.set("session.id", sessionId);
        response.set("session.updateStatus", "SUCCESSFUL");
        response.set("version", apiVersion);
        response.set("merchant", merchantId);
        callback.onSuccess(response);
    }
}
