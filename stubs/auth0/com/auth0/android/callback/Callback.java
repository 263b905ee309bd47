/* Stand-in for the Auth0 Android SDK's result callback (see com/auth0/android/Auth0.kt). */
package com.auth0.android.callback;

import com.auth0.android.Auth0Exception;

public interface Callback<T, U extends Auth0Exception> {
    void onSuccess(T result);

    void onFailure(U error);
}
