package com.galbeto.sdk;

public final class TransitionRes {
  public static final int auth_exit = 2131820544;
  public static final int change_image_transform = 2131820545;
  public static final int main_enter = 2131820546;
}
