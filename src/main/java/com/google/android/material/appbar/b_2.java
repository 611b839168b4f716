package com.google.android.material.appbar;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class b_2 implements AccessibilityViewCommand {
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
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments descriptor) {
        int[] consumed = new int[]{0, 0};

        e.onNestedPreScroll(a, b, c, 0, d, consumed, ViewCompat.TYPE_NON_TOUCH);

        return true;
    }
}
