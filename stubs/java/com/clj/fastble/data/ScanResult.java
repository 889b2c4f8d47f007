// Stand-in for FastBle 1.x's ScanResult (com.clj.fastble.data): a found device; none is found here.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class ScanResult {

    private final BluetoothDevice device;

    public ScanResult(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
