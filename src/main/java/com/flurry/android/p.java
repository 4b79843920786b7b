package com.flurry.android;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Holds one record made of a key, an optional string map and a timestamp, and serializes it with
 * DataOutputStream the first time a is called, caching the resulting bytes.
 */
final class p {
    private byte[] f;
    private String a;
    private Map b;
    private boolean d;
    private long e;
    private long c;

    public p(String key, Map params, long timestamp, boolean persistent) {
        this.a = key;
        this.b = params;
        this.c = timestamp;
        this.d = persistent;
    }

    /**
     * The byte layout is the UTF key, a short entry count (0 when the map is null), each key and
     * value as UTF after passing through y.a with 255, then c and e as longs. Later calls return
     * the cached array even if the fields have changed since.
     */
    public final byte[] a() {
        if (this.f == null) {
            DataOutputStream dataOutputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.writeUTF(this.a);
                if (this.b == null) {
                    dataOutputStream.writeShort(0);
                } else {
                    // writeShort keeps only the low 16 bits, so a map of 65536 entries would be
                    // recorded as 0.
                    dataOutputStream.writeShort(this.b.size());
                    // Keys and values are cast to String, so a map holding other types throws
                    // ClassCastException here.
                    for (Map.Entry entry : (Set<Map.Entry>) this.b.entrySet()) {
                        dataOutputStream.writeUTF(y.a((String) entry.getKey(), 255));
                        dataOutputStream.writeUTF(y.a((String) entry.getValue(), 255));
                    }
                }
                dataOutputStream.writeLong(this.c);
                dataOutputStream.writeLong(this.e);
                dataOutputStream.flush();
                this.bytesFrom(byteArrayOutputStream);
            } catch (IOException ex) {
                // On a write error the cached result becomes an empty array, so later calls return
                // it without retrying.
                this.f = new byte[0];
            } finally {
                y.a(dataOutputStream);
            }
        }
        return this.f;
    }

    private void bytesFrom(ByteArrayOutputStream byteArrayOutputStream) {
        this.f = byteArrayOutputStream.toByteArray();
    }
}
