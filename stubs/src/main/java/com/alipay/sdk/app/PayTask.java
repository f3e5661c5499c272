// Stand-in for the Alipay SDK (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay checkout. There is no Alipay client or service here, so no payment ever happens:
 * every order comes back as cancelled by the user (resultStatus 6001). Nothing here changes
 * that; only test code may set testStatus (by reflection) to make it answer otherwise.
 */
public class PayTask {
    /** The result string for "the user cancelled; nothing was paid". */
    private static final String RESULT_CANCELLED = "resultStatus={6001};result={}";

    /** Set by test code only: the result status the next pay() calls report; null = cancelled. */
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo   the signed order string from the app's server
     * @param showLoading whether the SDK would show its own progress UI
     * @return the result in the form {@code resultStatus={code};result={...}}
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testStatus;
        return status == null ? RESULT_CANCELLED : "resultStatus={" + status + "};result={}";
    }
}
