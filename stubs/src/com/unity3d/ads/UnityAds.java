/* Stand-in for the Unity Ads SDK (not available here): only the members this app calls. */
package com.unity3d.ads;

import android.app.Activity;

/** No video is ready unless a test turns on setVideoReady. */
public final class UnityAds {
    public static final String PLACEMENT_ID = "rewardedVideo";

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static IUnityAdsListener listener;
    private static boolean videoReady;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void setVideoReady(boolean ready) {
        videoReady = ready;
    }

    public static boolean isReady() {
        return videoReady;
    }

    /** A ready video is watched to the end; otherwise the listener hears an error. */
    public static void show(Activity activity) {
        if (listener == null) {
            return;
        }
        if (videoReady) {
            listener.onUnityAdsStart(PLACEMENT_ID);
            listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "not ready");
        }
    }
}
