/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galbeto.sdk.manager;

class UnusedManagerHolder {
}
