/*
 * Lists PC states whose ordinals CoreNativeService.getPcStatusFromNative compares against.
 */
package com.sec.android.app.galaxy.steamlink.logic;

public enum PcStatus {
    k_None,
    k_Checking,
    k_Offline,
    k_Unsupported,
    k_Disabled,
    k_Locked,
    k_Broadcasting,
    k_VRMode,
    k_GameInProgress;
}
