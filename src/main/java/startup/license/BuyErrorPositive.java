/*
 * A distinct subclass with no members; only its type differs from BuyDialogPositive.
 */
package startup.license;

/**
 * Buy button of the error dialog; it does what the deny dialog's Buy does.
 */
final class BuyErrorPositive extends BuyDialogPositive {
    BuyErrorPositive() {
    }
}
