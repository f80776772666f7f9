/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galbeto.sdk.ui.widget.billing;

class PaymentPackageHelper {
}
