/*
 * Receives the user's choice from the pay dialogs' continue and abandon buttons.
 */
package app.pay.dialog;

public interface DialogCallback {
    void onContinue();

    void onAbandon();
}
