package com.galbeto.sdk;

public final class ArrayRes {
  public static final int activities_titles = 2130837504;
  public static final int allowed_apps_for_cross_imb = 2130837505;
  public static final int authorization_intervals = 2130837506;
  public static final int color_steps = 2130837507;
  public static final int feature_descriptions = 2130837508;
  public static final int feature_details_chataholic = 2130837509;
  public static final int feature_details_premium = 2130837510;
  public static final int feature_details_security = 2130837511;
  public static final int feature_titles = 2130837512;
  public static final int left_menu_items = 2130837513;
  public static final int navigation_tab_items = 2130837514;
  public static final int progress_colors = 2130837515;
  public static final int quiz_texts = 2130837516;
}
