// Stand-in for FastBle 1.x's BleManager (com.clj.fastble): Bluetooth on/off goes to the platform BluetoothAdapter.
// There is no BLE device here: a scan finds none and says so, on the main looper, through the callback's
// onConnectError(BleException 103 "Not Found Device"), and so does connectDevice. No GATT is ever open, so
// read/write/notify/indicate/rssi answer false and call nothing.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.conn.BleGattCallback;
import com.clj.fastble.conn.BleRssiCallback;
import com.clj.fastble.data.ScanResult;
import com.clj.fastble.exception.BleException;

public class BleManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BleManager(Context context) {
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.disable();
        }
    }

    public boolean scanfuzzyNameAndConnect(String fuzzyName, long timeOut, boolean autoConnect,
            BleGattCallback callback) {
        // FastBle scans for a device whose name contains fuzzyName and connects to it; this stub
        // ignores every argument and starts no scan.
        notFound(callback);
        return true;
    }

    public void connectDevice(ScanResult scanResult, boolean autoConnect, BleGattCallback callback) {
        notFound(callback);
    }

    private void notFound(final BleGattCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectError(new BleException(103, "Not Found Device"));
            }
        });
    }

    public void cancelScan() {
        handler.removeCallbacksAndMessages(null);
    }

    public void closeBluetoothGatt() {
    }

    /**
     * FastBle sends this and the other GATT requests below to the connected device.
     */
    public boolean readDevice(String uuidService, String uuidRead, BleCharacterCallback callback) {
        return false;
    }

    public boolean writeDevice(String uuidService, String uuidWrite, byte[] data, BleCharacterCallback callback) {
        return false;
    }

    public boolean notify(String uuidService, String uuidNotify, BleCharacterCallback callback) {
        return false;
    }

    public boolean indicate(String uuidService, String uuidIndicate, BleCharacterCallback callback) {
        return false;
    }

    public boolean stopNotify(String uuidService, String uuidNotify) {
        return false;
    }

    public boolean stopIndicate(String uuidService, String uuidIndicate) {
        return false;
    }

    public boolean readRssi(BleRssiCallback callback) {
        return false;
    }
}
