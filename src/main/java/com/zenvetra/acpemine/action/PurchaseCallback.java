package com.zenvetra.acpemine.action;

/** Told how a purchase or subscription started by MyApplication ended. */
public interface PurchaseCallback {
    void onPurchased();

    void onUnavailable();
}
