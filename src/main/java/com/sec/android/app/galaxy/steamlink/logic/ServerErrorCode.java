/*
 * Server error kinds whose ordinals CoreNativeService.updateStatus uses to index values(), so
 * reordering or inserting constants changes how incoming error numbers are read.
 */
package com.sec.android.app.galaxy.steamlink.logic;

public enum ServerErrorCode {
    k_EServerErrorUnknown,
    k_EServerErrorAuthorizationDenied,
    k_EServerErrorAuthorizationNotLoggedIn,
    k_EServerErrorAuthorizationOffline,
    k_EServerErrorAuthorizationBusy,
    k_EServerErrorAuthorizationTimedOut,
    k_EServerErrorStreamingDisabled,
    k_EServerErrorStreamingDriversNotInstalled,
    k_EServerErrorStreamingScreenLocked,
    k_EServerErrorStreamingBroadcastingActive,
    k_EServerErrorStreamingVRActive,
    k_EServerErrorStreamingPINRequired,
    k_EServerErrorStreamingFailed,
    k_EServerErrorServerOffline,
    k_EServerErrorMAX
}
