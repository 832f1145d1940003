/*
 * Maps the integers 0 to 2 onto three network result levels through fromInt, which returns null
 * for any other value.
 */
package com.sec.android.app.galaxy.steamlink.logic;

public enum NetworkQuality {
    k_EResultPoor,
    k_EResultFair,
    k_EResultExcellent;

    public static NetworkQuality fromInt(int value) {
        switch (value) {
            case 0:
                return k_EResultPoor;
            case 1:
                return k_EResultFair;
            case 2:
                return k_EResultExcellent;
            default:
                return null;
        }
    }
}
