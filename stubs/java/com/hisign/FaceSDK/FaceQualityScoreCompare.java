// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.FaceSDK;

import com.hisign.facedetectv1small.FaceDetect;

/** Orders pictures by face quality, best first; equal scores keep their arrival order. */
public class FaceQualityScoreCompare implements Comparable<FaceQualityScoreCompare> {

    private static long arrivals;
    private final float score;
    private final long arrival = arrivals++;

    public FaceQualityScoreCompare(FaceDetect.THIDFaceQualityScore qualityScore) {
        this.score = qualityScore.score;
    }

    @Override
    public int compareTo(FaceQualityScoreCompare other) {
        int byScore = Float.compare(other.score, score);
        return byScore != 0 ? byScore : Long.compare(arrival, other.arrival);
    }
}
