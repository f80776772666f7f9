/*
 * Declares an empty package-private type that has no fields or methods.
 */
package com.galbeto.sdk.module.firstscreenaction.menu;

class SideMenuEmptyHolder {
}
