/*
 * Accessibility action that expands or collapses the given app bar, as fixed when it is built, and
 * always reports itself as performed.
 */
package com.google.android.material.appbar;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class AppBarExpandCommand implements AccessibilityViewCommand {
    public final boolean expanded;
    public final AppBarLayout appBarLayout;

    public AppBarExpandCommand(AppBarLayout.BaseBehavior behavior,
                               AppBarLayout appBarLayout,
                               boolean expanded) {
        this.appBarLayout = appBarLayout;
        this.expanded = expanded;
    }

    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments descriptor) {
        // The one-argument setExpanded animates only if the app bar has already been laid out.
        appBarLayout.setExpanded(expanded);

        return true;
    }
}
