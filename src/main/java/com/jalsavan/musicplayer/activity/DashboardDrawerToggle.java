/*
 * Drawer toggle for the dashboard toolbar that calls the activity's updateDrawerState each time
 * the drawer finishes opening or closing.
 */
package com.jalsavan.musicplayer.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

class DashboardDrawerToggle extends ActionBarDrawerToggle {
    /**
     * The dashboard whose state is refreshed; the separate currentActivity argument in the
     * constructor is only passed to the superclass.
     */
    final DashboardActivity activity;

    DashboardDrawerToggle(
            DashboardActivity activity,
            Activity currentActivity, DrawerLayout drawerLayout, Toolbar toolbar,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(currentActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.updateDrawerState();
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        // Delegates unchanged, so the toolbar indicator keeps its default behaviour while the
        // drawer is dragged.
        super.onDrawerSlide(view, slideOffset);
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.updateDrawerState();
    }
}
