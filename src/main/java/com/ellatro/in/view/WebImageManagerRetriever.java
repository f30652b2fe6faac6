package com.ellatro.in.view;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers for reading pictures off the network. */
public class WebImageManagerRetriever {

    /** A stream whose skip goes on until it has skipped all it was asked to, or the end. */
    public static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            long skipped = 0;
            while (skipped < n) {
                long step = in.skip(n - skipped);
                if (step == 0) {
                    if (read() < 0) break;
                    step = 1;
                }
                skipped += step;
            }
            return skipped;
        }
    }
}
