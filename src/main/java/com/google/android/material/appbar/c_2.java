package com.google.android.material.appbar;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class c_2 implements AccessibilityViewCommand {
    public final boolean b;
    public final AppBarLayout a;

    public c_2(AppBarLayout.BaseBehavior behavior,
               AppBarLayout appBarLayout,
               boolean expanded) {
        this.a = appBarLayout;
        this.b = expanded;
    }

    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments descriptor) {
        a.setExpanded(b);

        return true;
    }
}
