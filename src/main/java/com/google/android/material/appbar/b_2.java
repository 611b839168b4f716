package com.google.android.material.appbar;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import i0.j_2;

public class b_2 implements j_2 {
    public final AppBarLayout.BaseBehavior e;
    public final CoordinatorLayout a;

    public final View c;
    public final AppBarLayout b;
    public final int d;

    public b_2(AppBarLayout.BaseBehavior behavior,
               CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
               View view, int direction) {
        this.e = behavior;
        this.a = coordinatorLayout;
        this.b = appBarLayout;
        this.c = view;
        this.d = direction;
    }

    @Override
    public boolean a(View v, j_2.a_2 descriptor) {
        int[] consumed = new int[]{0, 0};

        e.H(a, b, c, d, consumed);

        return true;
    }
}
