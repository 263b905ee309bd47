/*
 * Declares an empty final class with no fields or methods.
 */
package app.lorletix.di;

public final class InStorePaymentIds {
}
