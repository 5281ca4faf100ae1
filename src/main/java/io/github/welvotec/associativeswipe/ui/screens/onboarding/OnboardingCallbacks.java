/*
 * Holds the OnboardingActivity that created it and is passed on through OnboardingContent and
 * OnboardingInnerContent to OnboardingScreen.
 */
package io.github.welvotec.associativeswipe.ui.screens.onboarding;

import screens.OnboardingListener;

/* compiled from: OnboardingActivity.kt */
public final class OnboardingCallbacks implements OnboardingListener {
    public final OnboardingActivity activity;

    public OnboardingCallbacks(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }
}
