// Stand-in for FastBle 1.x's BleRssiCallback (com.clj.fastble.conn): only the type; never called here.
package com.clj.fastble.conn;

public abstract class BleRssiCallback {
}
