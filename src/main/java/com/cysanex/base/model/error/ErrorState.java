/*
 * Holds one failure category, an int from the constants below, and optionally an ApigeeError. Both
 * constructors log the category. getApigeeError returns null after the one-argument constructor.
 */
package com.cysanex.base.model.error;

import logging.Logger;

import com.cysanex.base.utils.ApigeeError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorState {

    public static final int NO_NETWORK = 0;
    public static final int TIME_OUT = 1;
    public static final int UNKNOWN_HOST = 2;
    public static final int HTTP_EXCEPTION = 3;
    public static final int OTHER = 4;

    private int error;
    private ApigeeError mError;

    /**
     * SOURCE retention drops this marker after compilation, so it adds no runtime check on the int
     * values passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Error {}

    public ErrorState(@Error int error) {
        Logger.log("State :" + error);
        this.error = error;
    }

    public ApigeeError getApigeeError() {
        return mError;
    }

    public int getErrorState() {
        return error;
    }

    public ErrorState(@Error int error, ApigeeError apigeeError) {
        Logger.log("State :" + error);
        this.error = error;
        this.mError = apigeeError;
    }

}
