/*
 * Empty class with no fields or methods.
 */
package com.galbeto.sdk.ui.adapter;

class PlaceholderMarker {
	
	
}
