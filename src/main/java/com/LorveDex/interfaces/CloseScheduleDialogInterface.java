/*
 * Single-method callback; implementers define what closeDialog does when it is called.
 */
package com.LorveDex.interfaces;

public interface CloseScheduleDialogInterface {
    public void closeDialog();
}
