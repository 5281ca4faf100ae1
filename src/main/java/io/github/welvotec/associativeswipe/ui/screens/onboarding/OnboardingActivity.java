/*
 * onCreate wraps a new OnboardingCallbacks for this activity in an OnboardingContent and passes it
 * to u0.c_2.c under key 367998225, the same key OnboardingContent.invoke passes to m0.p_2.O.
 */
package io.github.welvotec.associativeswipe.ui.screens.onboarding;

import android.os.Bundle;

import c.j_2;
import c.s_2;

public final class OnboardingActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_2.b(this, null, null, 3, null);
        OnboardingCallbacks onboardingCallbacks = new OnboardingCallbacks(this);
        d.a_2.b(this, null, u0.c_2.c(367998225, true, new OnboardingContent(onboardingCallbacks)), 1, null);
    }
}
