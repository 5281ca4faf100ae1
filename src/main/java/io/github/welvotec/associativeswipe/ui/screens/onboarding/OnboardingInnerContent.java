/*
 * Renders OnboardingScreenKt.OnboardingScreen with the OnboardingCallbacks it was given;
 * OnboardingContent creates it inside AppTheme. m adapts the generic two-argument call by casting
 * to m_2 and int before calling invoke.
 */
package io.github.welvotec.associativeswipe.ui.screens.onboarding;

import screens.OnboardingScreenKt;

import je.y_2;

import m0.m_2;

import we.p_2;

import xe.q_2;

/* compiled from: OnboardingActivity.kt */
public final class OnboardingInnerContent extends q_2 implements p_2 {
    public final OnboardingCallbacks callbacks;

    public OnboardingInnerContent(OnboardingCallbacks onboardingCallbacks) {
        super(2);
        this.callbacks = onboardingCallbacks;
    }

    public final void invoke(m_2 composer, int i) {
        // With i & 11 equal to 2 and composer.p() true, only composer.v() runs and
        // OnboardingScreen is not called, the same rule OnboardingContent follows.
        if ((i & 11) == 2 && composer.p()) {
            composer.v();
        } else {
            if (m0.p_2.G()) {
                m0.p_2.O(1011321276, i, -1, "io.github.welvotec.associativeswipe.ui.screens.onboarding.OnboardingActivity.onCreate.<anonymous>.<anonymous> (OnboardingActivity.kt:22)");
            }
            OnboardingScreenKt.OnboardingScreen(this.callbacks, composer, 0);
            if (m0.p_2.G()) {
                m0.p_2.N();
            }
        }
    }

    @Override // we.p_2
    public Object m(Object obj, Object obj2) {
        invoke((m_2) obj, ((Number) obj2).intValue());
        return y_2.a;
    }
}
