/*
 * Makes skip keep going until count bytes are skipped or the stream ends.
 */
package com.evmevel.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkippingInputStream extends FilterInputStream {

    public SkippingInputStream(InputStream is) {
        super(is);
    }

    @Override
    public long skip(long count) throws IOException {
        long read = 0;
        while (read < count) {
            long curRead = in.skip(count - read);
            // A zero skip may not mean the end, so one byte is read to make progress or detect end
            // of stream.
            if (curRead == 0) {
                if (read() < 0) {
                    break;
                }
                curRead = 1;
            }
            read += curRead;
        }
        return read;
    }
}
