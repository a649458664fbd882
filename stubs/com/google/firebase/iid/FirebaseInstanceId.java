// Stand-in for the push service's instance id: a token made on the device, once per process.
package com.google.firebase.iid;

import c.c.b.b.g.i;

import java.util.UUID;

public class FirebaseInstanceId {
    static final FirebaseInstanceId instance = new FirebaseInstanceId();
    final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId m() {
        return instance;
    }

    public i<InstanceIdResult> f() {
        return new i<InstanceIdResult>(() -> token, null);
    }
}
