/*
 * Holds one process-wide PublishSubject, fed by a connectivity broadcast receiver that init
 * registers on the application context. Subscribers to NetStatObservable get CONNECTED or
 * DISCONNECTED for each broadcast that arrives after they subscribe, and nothing at all before
 * init.
 */
package com.miveren.qixin.utils.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Emits the connection state each time the device's connectivity changes. */
public final class RxNetwork {

    private static final RxNetwork INSTANCE = new RxNetwork();

    private final PublishSubject<NetworkConnection> changes = PublishSubject.create();
    private boolean registered;

    private RxNetwork() {
    }

    public static RxNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * The method is synchronized and guarded by the flag, so repeated calls register a single
     * receiver, and that receiver is never unregistered.
     */
    public synchronized void init(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The state is re-read from NetworkUtils instead of the intent's extras, so one
                // emission may repeat the value of the one before.
                changes.onNext(NetworkUtils.isConnected() ? NetworkConnection.CONNECTED : NetworkConnection.DISCONNECTED);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Observable<NetworkConnection> NetStatObservable() {
        return changes;
    }

    public enum NetworkConnection {
        CONNECTED, DISCONNECTED
    }
}
