// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.FaceSDK;

import java.util.LinkedList;

/** Keeps copies of the newest preview frames, at most the given number, oldest first. */
public class QueuePicturePool {

    private final int maxSize;
    private final LinkedList<byte[]> pool = new LinkedList<>();

    public QueuePicturePool(int maxSize) {
        this.maxSize = maxSize;
    }

    public void updatePicturePool(byte[] data) {
        pool.addLast(data.clone());
        while (pool.size() > maxSize) {
            pool.removeFirst();
        }
    }

    public LinkedList<byte[]> getPictruePool() {
        return pool;
    }

    public void clear() {
        pool.clear();
    }
}
