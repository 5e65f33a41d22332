/*
 * Keeps string settings across runs in the MIDP record store, one store per key. Set writes a
 * value and Get reads it back. Failures are printed and swallowed, so a failed Set leaves the old
 * value and a failed Get returns the empty string.
 */
package com.dortavex.Templet;

import javax.microedition.rms.RecordStore;

public class Configuration {

    // each key is a record store of its own, holding its value in record 1
    public static void Set(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // A new store has no records, so the first Set adds record 1 and every later Set
            // overwrites it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String Get(String key) {
        String value = "";
        try {
            // Opening with create set to true means that Get on a key never set makes an empty
            // store and returns "".
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
