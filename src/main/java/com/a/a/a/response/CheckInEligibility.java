/*
 * Lists four online check-in states, each carrying text equal to its name, and offers a lookup
 * from text that never throws.
 */
package com.a.a.a.response;

public enum CheckInEligibility {
    YES("YES"),
    NO("NO"),
    DONE("DONE"),
    KO("KO");

    private String value = "";

    CheckInEligibility(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case; for example "yes" gives YES, while null or unknown text gives NO.
     */
    public static CheckInEligibility fromValue(String value) {
        if (value == null)
            return NO;
        for (CheckInEligibility responseType : CheckInEligibility.values()) {
            if (value.equalsIgnoreCase(responseType.toString()))
                return responseType;
        }
        return NO;
    }

    @Override
    public String toString() {
        return value;
    }
}
