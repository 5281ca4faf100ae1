package io.github.welvotec.associativeswipe.receivers;

import java.util.List;

import rd.c_2;
import rd.f_2;

import we.l_2;

import xe.p_2;
import xe.q_2;

/**
 * Turns the loaded event list into a stream of single events, so each one is filtered and
 * rescheduled on its own.
 */
final class ListToObservableMapper extends q_2 implements l_2 {
    public static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

    private ListToObservableMapper() {
        super(1);
    }

    public final f_2 toObservable(List it) {
        p_2.e(it, "it");

        return c_2.m(it);
    }

    @Override
    public Object h(Object obj) {
        return this.toObservable((List) obj);
    }
}
