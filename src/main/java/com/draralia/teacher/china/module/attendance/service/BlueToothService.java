/*
 * Bound Android service that scans for, connects to and reads from Bluetooth Low Energy devices of
 * four known types through the FastBle BleManager. onCreate builds a table of name prefix, service
 * UUID prefix and characteristic UUID prefix, and scanDevice runs one name-based scan-and-connect
 * per entry. Whichever entry connects and discovers services is narrowed to its matching service
 * and characteristic, and notifications are enabled on that characteristic. Incoming notification
 * bytes are parsed into a short numeric string and passed to onNotifyData on the scan callback.
 * Connection state lives in shared fields, and lifecycle events are relayed to the two registered
 * callbacks on the main thread.
 */
package com.draralia.teacher.china.module.attendance.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.conn.BleGattCallback;
import com.clj.fastble.conn.BleRssiCallback;
import com.clj.fastble.data.ScanResult;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.draralia.teacher.china.model.BtDevice;

import java.util.ArrayList;
import java.util.List;

public class BlueToothService extends Service {
    private static final String TAG = "BlueToothService";
    private static final long TIME_OUT = 30 * 1000;
    /**
     * Returned from onBind; clients call getService on it to obtain this service instance.
     */
    public BluetoothBinder mBinder = new BluetoothBinder();
    private BleManager bleManager;
    /**
     * Receives the full sequence of scan, connect, discovery, data and disconnect events;
     * setScanCallback and getBlueToothEnable both overwrite it.
     */
    private Callback mCallback = null;
    /**
     * Receives only disconnect events, so a second listener can observe drops without replacing
     * mCallback.
     */
    private Callback2 mCallback2 = null;
    // 当前连接的蓝牙设备信息
    private String name_device;
    /**
     * Address of the device last reported by onFoundDevice; resetInfo clears it before each scan.
     */
    private String mac;
    /**
     * Set either directly by connectDevice's discovery callback or by setBluetoothGatt; service
     * and characteristic below are filled only by the latter chain.
     */
    private BluetoothGatt gatt;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;

    /**
     * Name of the SharedPreferences file and the boolean key in it that hold the Bluetooth
     * permission choice.
     */
    private static final String BlueTooth = "BlueTooth";
    private static final String BlueToothPermission = "BlueToothPermission";

    private static final String Device_Name_Mn = "MN583_";
    private static final String Service_Name_Mn = "0000fff0";
    private static final String Characteristic_Name_Mn = "0000fff1";

    private static final String Device_Name_88 = "8806";
    private static final String Service_Name_88 = "0000fff0";
    private static final String Characteristic_Name_88 = "0000fff1";

    private static final String Device_Name_ly = "LYCWY-";
    private static final String Service_Name_ly = "0000ffe0";
    private static final String Characteristic_Name_ly = "0000ffe4";

    private static final String Device_Name_Bf = "BF4030";
    private static final String Service_Name_Bf = "000018f0";
    private static final String Characteristic_Name_Bf = "00002af0";

    /**
     * Fixed value returned by getCharaProp; nothing else here reads it.
     */
    private static final int CharaProp = 4;
    /**
     * Table of supported device types filled in onCreate; scanDevice starts its scans in this
     * list's order.
     */
    private List<BtDevice> mBtList = new ArrayList<>();

    /**
     * Name prefix of the device type whose connection succeeded most recently; it stays null until
     * a first connection succeeds.
     */
    private String Device_Name;

    /**
     * Handler on the main looper, used by runOnMainThread to move library callbacks onto the UI
     * thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        bleManager=new BleManager(this);

        // The MN583_ and 8806 entries share the same service and characteristic prefixes and
        // differ only in the name scanned for; the list ends up ordered MN583_, LYCWY-, BF4030,
        // 8806.
        BtDevice oldBT = new BtDevice(Device_Name_Mn,Service_Name_Mn,Characteristic_Name_Mn);
        BtDevice qg88BT = new BtDevice(Device_Name_ly,Service_Name_ly,Characteristic_Name_ly);
        BtDevice newBT = new BtDevice(Device_Name_Bf,Service_Name_Bf,Characteristic_Name_Bf);
        BtDevice oldBT2 = new BtDevice(Device_Name_88,Service_Name_88,Characteristic_Name_88);
        mBtList.add(oldBT);mBtList.add(qg88BT);mBtList.add(newBT);mBtList.add(oldBT2);
    }

    public void openBlueTooth(){
        bleManager.enableBluetooth();
    }

    public boolean isBlueToothEnable(){
        return bleManager.isBlueEnable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only bleClose checks the manager for null, so the other methods that use it must not be
        // called after this.
        bleManager=null;
        mCallback = null;
        mCallback2 = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops any scan and closes the manager's GATT connection when the last client unbinds.
        cancelScan();
        return super.onUnbind(intent);
    }

    public class BluetoothBinder extends Binder{

        public BlueToothService getService(){
            return BlueToothService.this;
        }

    }

    public void setScanCallback(Callback callback){
        mCallback = callback;
    }

    public void setConnectCallback(Callback2 callback){
        mCallback2 = callback;
    }

    /**
     * Only stores the callback into mCallback, the same field that setScanCallback writes.
     */
    public void getBlueToothEnable(Callback callback) {
        mCallback = callback;
    }

    public interface BlueToothEnable{
        boolean onEnable(boolean enable);
    }

    public boolean getBlueToothPermission() {
        return getSharedPreferences(BlueTooth, Context.MODE_PRIVATE).getBoolean(BlueToothPermission, false);
    }
    public void setBlueToothPermission(boolean permission) {
        // commit writes synchronously, so the flag is persisted before scanning starts or stops
        // below.
        SharedPreferences.Editor editor = getSharedPreferences(BlueTooth, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BlueToothPermission, permission);
        editor.commit();
        if (permission) {
            scanDevice();
        }else {
            cancelScan();
        }
    }

    public interface Callback {
        void onStartScan();
        void onScanning(ScanResult result);
        void onScanComplete();
        void onConnecting();
        void onConnectFail();
        void onConnectSuccess();
        void onServicesDiscovered();
        void onNotifyData(String data);
        void onDisConnected();
    }
    public interface Callback2{
        void onDisConnected();
    }

    public void scanDevice(){
        logError("scanDevice: ");
        // Starts one scan-and-connect per device type; each call resets the shared connection
        // fields and fires onStartScan, so a listener sees onStartScan four times here and once
        // more below.
        for (BtDevice oneBt : mBtList) {
            scanAndConnect(oneBt);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback!=null) {
                    mCallback.onStartScan();
                }
            }
        });
    }
    /**
     * Also closes the manager's GATT, so an established connection is dropped along with any
     * pending scan.
     */
    public void cancelScan(){
        Log.e(TAG, "cancelScan");
        bleManager.cancelScan();
        bleManager.closeBluetoothGatt();
    }
    public void closeBle(){
        bleManager.disableBluetooth();
    }

    /**
     * Connects to a result the caller already has, without scanning. Unlike scanAndConnect, this
     * path stores the gatt on discovery but never selects a service or characteristic and never
     * enables notifications. onConnecting is called on the caller's thread, not posted.
     */
    public void connectDevice (ScanResult scanResult) {
        if (mCallback != null) {
            mCallback.onConnecting();
        }
        bleManager.connectDevice(scanResult, true, new BleGattCallback(){

            @Override
            public void onFoundDevice(ScanResult scanResult) {
                // Stores name and mac without notifying the listener; onScanComplete is sent only
                // by scanAndConnect.
                name_device = scanResult.getDevice().getName();
                mac = scanResult.getDevice().getAddress();
            }

            @Override
            public void onConnectError(BleException exception) {
                Log.e(TAG, "zkf exception"+ exception.getDescription() );
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onConnectFail();
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt,
                                             int status) {

                BlueToothService.this.gatt = gatt;
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onServicesDiscovered();
                        }
                    }
                });
            }

            @Override
            public void onConnecting(BluetoothGatt gatt, int status) {

            }

            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {

            }

            // Disconnects reach both callbacks, so a listener registered only through
            // setConnectCallback still hears them.
            @Override
            public void onDisConnected(BluetoothGatt gatt, int status, BleException exception) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onDisConnected();
                        }
                        if (mCallback2 != null) {
                            mCallback2.onDisConnected();
                        }
                    }
                });

            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt,
                                                int status, final int newState) {
                // Other states are ignored; the onConnecting and onConnectSuccess callbacks in
                // this path are empty, so the listener learns of success only through
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onDisConnected();
                            }
                            if (mCallback2 != null) {
                                mCallback2.onDisConnected();
                            }
                        }
                    });
                }

            }
        });
    }

    public void bleClose(){
        // Disconnects and closes the stored gatt and drops the reference, then asks the manager to
        // close its own; a repeat call only repeats the manager close, because gatt is then null.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        if (bleManager!=null) {
            bleManager.closeBluetoothGatt();
        }
    }
    /**
     * Closes the stored gatt without disconnecting first and keeps the reference, so getGatt still
     * returns the closed object.
     */
    public void bleGattClose() {
        if (gatt != null){
            gatt.close();
        }
    }

    // 按名称模糊扫描并连接，超时 30s
    public void scanAndConnect(final BtDevice btDevice){
        // Clears the shared connection fields, so starting a scan discards any previously selected
        // gatt, service and characteristic.
        resetInfo();
        if (mCallback != null) {
            // Called directly on the calling thread, unlike the other events here, which go
            // through runOnMainThread.
            mCallback.onStartScan();
        }
        // Each of the four scans gets its own anonymous callback that captures its btDevice, and
        // the later steps compare against that entry.
        bleManager.scanfuzzyNameAndConnect(btDevice.getDevice_Name(), TIME_OUT, false, new BleGattCallback(){

            @Override
            public void onFoundDevice(final ScanResult scanResult) {
                Log.e(TAG, "onFoundDevice: " );
                // These are stored before onScanComplete is dispatched, so that listener sees them.
                name_device = scanResult.getDevice().getName();
                mac = scanResult.getDevice().getAddress();

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onScanComplete();
                        }
                    }
                });
            }

            @Override
            public void onConnecting(BluetoothGatt gatt, int status) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onConnecting();
                        }
                    }
                });
            }

            @Override
            public void onConnectError(BleException exception) {
                Log.e(TAG, "onConnectError: " + exception.getDescription() + exception.toString());
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onConnectFail();
                        }
                    }
                });
            }

            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                // Written before services are discovered; it records the type whose connection
                // succeeded most recently.
                Device_Name = btDevice.getDevice_Name();
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onConnectSuccess();
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Log.e(TAG, "onServicesDiscovered: " );
                // For example, after an LYCWY- device connects, Device_Name is LYCWY-, so only the
                // callback of the LYCWY- scan selects a service and characteristic; callbacks of
                // other entries still report onServicesDiscovered.
                if (Device_Name.equals(btDevice.getDevice_Name())) {
                    Log.e(TAG, "is old" );
                    setBluetoothGatt(gatt,btDevice);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onServicesDiscovered();
                        }
                    }
                });
            }

            @Override
            public void onDisConnected(BluetoothGatt gatt, int status, BleException exception) {
                Log.e(TAG, String.valueOf(status)   );
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onDisConnected();
                        }
                        if (mCallback2 != null) {
                            mCallback2.onDisConnected();
                        }
                    }
                });
            }
        });
    }

    /**
     * This and the following methods delegate directly to the manager and return its result
     * unchanged.
     */
    public boolean read(String uuid_service,
                        String uuid_characteristic,BleCharacterCallback callback){
        return bleManager.readDevice(uuid_service, uuid_characteristic, callback);
    }


    public boolean write(String uuid_service,String uuid_characteristic,String content,BleCharacterCallback callback){
        // content is a hex string converted to raw bytes, e.g. "a1b2" becomes the two bytes 0xA1
        // and 0xB2.
        return bleManager.writeDevice(uuid_service, uuid_characteristic,
                HexUtil.hexStringToBytes(content), callback);
    }


    public boolean notify(String uuid_service,String uuid_characteristic,BleCharacterCallback callback){
        return bleManager.notify(uuid_service, uuid_characteristic, callback);
    }
    public boolean indicate(String uuid_service,String uuid_characteristic,BleCharacterCallback callback){
        return bleManager.indicate(uuid_service, uuid_characteristic, callback);
    }
    public boolean stopNotify(String uuid_service,String uuid_characteristic){
        return bleManager.stopNotify(uuid_service, uuid_characteristic);
    }
    public boolean stopIndicate(String uuid_service,String uuid_characteristic){
        return bleManager.stopIndicate(uuid_service, uuid_characteristic);
    }

    public boolean readRssi(BleRssiCallback callback){
        return bleManager.readRssi(callback);
    }
    public void closeConnect(){
        bleManager.closeBluetoothGatt();
    }

    /**
     * Device_Name is not cleared here, so it keeps the type of the previous connection.
     */
    private void resetInfo() {
        name_device = null;
        mac = null;
        gatt = null;
        service = null;
        characteristic = null;
    }

    public String getName() {
        return name_device;
    }

    public String getMac() {
        return mac;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Picks the first service whose lowercased UUID string begins with the entry's service prefix,
     * e.g. a UUID starting 0000ffe0 for the LYCWY- entry; if no service matches, gatt is stored
     * and service and characteristic stay unchanged.
     */
    public void setBluetoothGatt(BluetoothGatt gatt, BtDevice btDevice) {
        Log.e(TAG, "setBluetoothGatt: " );
        this.gatt = gatt;
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getUuid().toString().toLowerCase()
                    .startsWith(btDevice.getService_Name())) {
                setBluetoothGattService(service,btDevice);
                break;
            }
        }
    }

    /**
     * Same prefix match one level down, over the service's characteristics; a match goes on to
     * enable notifications.
     */
    public void setBluetoothGattService(BluetoothGattService service, BtDevice btDevice) {
        Log.e(TAG, "setBluetoothGattService: " );
        this.service = service;
        for (BluetoothGattCharacteristic characteristic : service
                .getCharacteristics()) {
            if (characteristic.getUuid().toString().toLowerCase()
                    .startsWith(btDevice.getCharacteristic_Name())) {
                setCharacteristic(characteristic);
                break;
            }
        }
    }

    public BluetoothGattService getService() {
        return service;
    }

    /**
     * Enabling notifications is posted to the main thread, and the runnable reads
     * this.characteristic, so it uses whichever characteristic is stored when it runs.
     */
    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.e(TAG, "setCharacteristic: " );
        this.characteristic = characteristic;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                bleManager.notify(BlueToothService.this.characteristic.getService().getUuid().toString(),
                        BlueToothService.this.characteristic.getUuid().toString(),
                        new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // Payloads from LYCWY- devices are read as text, and all others become
                        // lowercase hex, which can never contain the T: marker, so the first
                        // branch below fires only for text payloads.
                        String data0;
                        if (Device_Name.equals(Device_Name_ly)) {
                            data0 = new String(characteristic.getValue());
                        }else {
                            data0 = String.valueOf(HexUtil.encodeHex(characteristic.getValue()));
                        }
                        // Takes the four characters after the marker, e.g. text "T:36.5C" yields
                        // "36.5"; at least four characters must follow the marker.
                        if (data0.contains("T:")) {
                            String data = data0.substring(data0.indexOf("T:") + 2 , data0.indexOf("T:") + 6);
                            Log.e(TAG, "tem is " + data);
                            temList.size();
                            if (mCallback != null) {
                                mCallback.onNotifyData(data);
                            }
                        }
                        // Characters 2 to 5 are read as a hex number and scaled by 0.1, e.g.
                        // "ff016d00" gives 0x016d = 365, i.e. 36.5; longer floating-point
                        // renderings such as 36.50000000000001 are cut to four characters.
                        if (data0.startsWith("ff") && data0.length()== 8) {
                            String   data   =   String.valueOf(Integer.parseInt(data0.substring(2 , 6) , 16) * 0.1);
                            if (data.length()>4) {
                                data = data.substring(0 , 4);
                            }
                            Log.e(TAG, "tem is " + data);
                            if (mCallback != null) {
                                mCallback.onNotifyData(data);
                            }
                        }else if (data0.startsWith("d5") && data0.length()== 18) {
                            String datahex = data0.substring(12 , 16);
                            String   data   =   String.valueOf((Integer.parseInt(datahex.substring(0 , 2) , 16)*256 +
                                    Integer.parseInt(datahex.substring(2 , 4) , 16))/10.0);
                            Log.e(TAG, "tem is " + data);
                            if (mCallback != null) {
                                mCallback.onNotifyData(data);
                            }
                        }

                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }

                    @Override
                    public void onInitiatedResult(boolean result) {

                    }
                });
            }
        });

    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to the main looper, so every
     * listener call dispatched through here runs on the UI thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    private List<Float> temList = new ArrayList<>();

    private void logError(String msg) {
        Log.e(TAG, msg);
    }

    public int getCharaProp() {
        return CharaProp;
    }

}
