/*
 * invoke wraps an OnboardingInnerContent, built around the same OnboardingCallbacks, in
 * ThemeKt.AppTheme through c_2.b. m adapts the generic two-argument call to invoke.
 */
package io.github.welvotec.associativeswipe.ui.screens.onboarding;

import theme.ThemeKt;

import je.y_2;

import m0.m_2;

import u0.c_2;

import we.p_2;

import xe.q_2;

/* compiled from: OnboardingActivity.kt */
public final class OnboardingContent extends q_2 implements p_2 {
    public final OnboardingCallbacks callbacks;

    public OnboardingContent(OnboardingCallbacks onboardingCallbacks) {
        super(2);
        this.callbacks = onboardingCallbacks;
    }

    public final void invoke(m_2 composer, int i) {
        // When i masked with 11 equals 2 and composer.p() is true, only composer.v() runs and
        // AppTheme is not called.
        if ((i & 11) == 2 && composer.p()) {
            composer.v();
        } else {
            if (m0.p_2.G()) {
                m0.p_2.O(367998225, i, -1, "io.github.welvotec.associativeswipe.ui.screens.onboarding.OnboardingActivity.onCreate.<anonymous> (OnboardingActivity.kt:21)");
            }
            ThemeKt.AppTheme(c_2.b(composer, 1011321276, true, new OnboardingInnerContent(this.callbacks)), composer, 6);
            if (m0.p_2.G()) {
                m0.p_2.N();
            }
        }
    }

    @Override // we.p_2
    public Object m(Object obj, Object obj2) {
        // The second argument must be a Number; it is narrowed to int before invoke.
        invoke((m_2) obj, ((Number) obj2).intValue());
        return y_2.a;
    }
}
