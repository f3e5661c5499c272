// Stand-in for the Alipay SDK (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay checkout. There is no Alipay client or service here, so no payment ever happens:
 * every order comes back as cancelled by the user (resultStatus 6001). Only tests may make it
 * answer otherwise, through {@link #answerForTest}.
 */
public class PayTask {
    /** The result string for "the user cancelled; nothing was paid". */
    private static final String RESULT_CANCELLED = "resultStatus={6001};result={}";

    /** Set by tests only: the result status the next pay() calls report; null = cancelled. */
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: makes pay() report this resultStatus (e.g. "9000" paid, "8000" pending),
     * or, with null, the default "cancelled".
     */
    public static void answerForTest(String resultStatus) {
        testStatus = resultStatus;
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
