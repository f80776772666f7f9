package com.galbeto.sdk;

public final class XmlRes {
  public static final int nav_states = 2131886080;
  public static final int remote_config_defaults = 2131886081;
}
