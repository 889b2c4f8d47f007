// Stand-in for FastBle 1.x's BleCharacterCallback (com.clj.fastble.conn): characteristic events; never called here.
package com.clj.fastble.conn;

import android.bluetooth.BluetoothGattCharacteristic;

import com.clj.fastble.exception.BleException;

public abstract class BleCharacterCallback {

    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);

    public abstract void onFailure(BleException exception);

    public abstract void onInitiatedResult(boolean result);
}
