/*
 * Pairs a billing response code with its message; any code other than 0 counts as failure.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
