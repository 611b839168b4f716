package com.google.android.material.appbar;

import android.view.View;

import i0.j_2;

public class c_2 implements j_2 {
    public final boolean b;
    public final AppBarLayout a;

    public c_2(AppBarLayout.BaseBehavior behavior,
               AppBarLayout appBarLayout,
               boolean expanded) {
        this.a = appBarLayout;
        this.b = expanded;
    }

    @Override
    public boolean a(View v, j_2.a_2 descriptor) {
        a.setExpanded(b);

        return true;
    }
}
