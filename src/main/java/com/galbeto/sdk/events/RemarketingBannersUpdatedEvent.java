package com.galbeto.sdk.events;

public class RemarketingBannersUpdatedEvent {
}
