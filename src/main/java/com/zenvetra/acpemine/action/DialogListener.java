package com.zenvetra.acpemine.action;

/** The buttons of a dialog shown by AlertHelper. */
public interface DialogListener {
    void onCancel();

    void onConfirm();
}
