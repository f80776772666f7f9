/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.galbeto.sdk.events.room;

public class RoomEventMarker
{
}
