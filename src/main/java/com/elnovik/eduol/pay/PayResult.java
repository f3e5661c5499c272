/*
 * Splits the input on ";" and matches each part by prefix. valueOf keeps the text between "={" and
 * the last "}", and null input leaves both values null.
 */
package com.elnovik.eduol.pay;

/**
 * The pay SDK's result string, "resultStatus={9000};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; in the other
            // order the status would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        // For "resultStatus={9000}", start is 14 and end 18, giving "9000". Without "={", indexOf
        // returns -1, start is 1, and the value is empty.
        return start >= 2 && end >= start ? part.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
