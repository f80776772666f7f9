package com.galbeto.sdk;

public final class RawRes {
  public static final int defaultcontainer_binary = 2131558400;
  public static final int gtm_analytics = 2131558401;
}
