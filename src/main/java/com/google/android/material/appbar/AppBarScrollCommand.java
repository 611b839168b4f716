/*
 * Accessibility action that scrolls the app bar by passing the behavior a synthetic nested
 * pre-scroll of direction pixels, as if target were scrolling without a touch.
 */
package com.google.android.material.appbar;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class AppBarScrollCommand implements AccessibilityViewCommand {
    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout coordinatorLayout;

    public final View target;
    public final AppBarLayout appBarLayout;
    public final int direction;

    public AppBarScrollCommand(AppBarLayout.BaseBehavior behavior,
                               CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                               View view, int direction) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.target = view;
        this.direction = direction;
    }

    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments descriptor) {
        // Receives the x and y distances the behavior consumes; only dy is offered, so x stays 0.
        int[] consumed = new int[]{0, 0};

        // TYPE_NON_TOUCH marks this as non-touch nested scrolling, as a fling would be, not a
        // finger drag.
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, target, 0, direction, consumed, ViewCompat.TYPE_NON_TOUCH);

        return true;
    }
}
