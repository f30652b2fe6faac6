// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.FaceSDK;

import java.util.TreeMap;

/** Keeps copies of the best-scored preview frames, at most the given number. */
public class SortedPicturePool {

    private final int maxSize;
    private final TreeMap<FaceQualityScoreCompare, byte[]> pool = new TreeMap<>();

    public SortedPicturePool(int maxSize) {
        this.maxSize = maxSize;
    }

    public void updatePicturePool(FaceQualityScoreCompare score, byte[] data) {
        pool.put(score, data.clone());
        while (pool.size() > maxSize) {
            pool.remove(pool.lastKey());
        }
    }

    public TreeMap<FaceQualityScoreCompare, byte[]> getPictruePool() {
        return pool;
    }

    public void clear() {
        pool.clear();
    }
}
