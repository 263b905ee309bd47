package com.teldatec.identity.data;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData;

/**
 * Keeps the session tokens of the signed-in customer in the shared preferences.
 */
public class Auth0DataHelper {
    private final BaseSharedPreferences baseSharedPreferences;

    public Auth0DataHelper(BaseSharedPreferences baseSharedPreferences) {
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /** Stores the access and refresh tokens; a null argument or a missing token stores nothing for it. */
    public void saveAuth0Data(RefreshAuth0TokenData data) {
        if (data == null) {
            return;
        }
        if (data.getAccessToken() != null) {
            baseSharedPreferences.setAccessToken(data.getAccessToken());
        }
        if (data.getRefreshToken() != null) {
            baseSharedPreferences.setRefreshToken(data.getRefreshToken());
        }
    }

    /** The stored refresh token, or "" when none is stored. */
    public String getAuth0RefreshToken() {
        String token = baseSharedPreferences.getRefreshToken();
        return token == null ? "" : token;
    }

    /** The stored access token (with its token type in front), or "" when none is stored. */
    public String getAuth0AccessToken() {
        String token = baseSharedPreferences.getAccessToken();
        return token == null ? "" : token;
    }
}
