/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

class Placeholder {
}
