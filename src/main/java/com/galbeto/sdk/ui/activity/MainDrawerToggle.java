package com.galbeto.sdk.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class MainDrawerToggle
    extends ActionBarDrawerToggle {
  final MainActivity activity;
  final DrawerLayout.DrawerListener listener;

  MainDrawerToggle (MainActivity activity, DrawerLayout.DrawerListener listener,
      DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onDrawerOpened (View drawerView) {
    super.onDrawerOpened(drawerView);
    activity.onDrawerToggleClicked(drawerView);
    listener.onDrawerOpened(drawerView);
  }

  @Override
  public void onDrawerClosed (View drawerView) {
    super.onDrawerClosed(drawerView);
    activity.onDrawerToggleClicked(drawerView);
    listener.onDrawerClosed(drawerView);
  }

  @Override
  public void onDrawerSlide (View drawerView, float slideOffset) {
    super.onDrawerSlide(drawerView, slideOffset);
    listener.onDrawerSlide(drawerView, slideOffset);
  }

  @Override
  public void onDrawerStateChanged (int newState) {
    super.onDrawerStateChanged(newState);
    listener.onDrawerStateChanged(newState);
  }
}
