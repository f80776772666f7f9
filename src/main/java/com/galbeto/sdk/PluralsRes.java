package com.galbeto.sdk;

public final class PluralsRes {
  public static final int unread_messages_count = 2131492864;
}
