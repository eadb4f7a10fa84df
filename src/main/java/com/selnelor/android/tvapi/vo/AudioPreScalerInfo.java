/*
 * Holds an audio pre-scaler gain as two separate int parts, IntegerGain and DecimalGain, with
 * public fields, accessors and a toString for logging; values are stored as given with no range
 * checks.
 */
package com.selnelor.android.tvapi.vo;

public class AudioPreScalerInfo {
    /**
     * Constructor.
     */
    public AudioPreScalerInfo(int integergain,int decimalgain) {
        this.IntegerGain = integergain;
        this.DecimalGain = decimalgain;
    }

    /**
     * IntegerGain.
     */
    public int                    IntegerGain;

    /**
     * DecimalGain.
     */
    public int                    DecimalGain;

    /**
     * @return the IntegerGain
     */
    public int getIntegerGain() {
        return IntegerGain;
    }

    /**
     * @param integergain
     *            the IntegerGain
     */
    public void setIntegerGain(int integergain) {
        this.IntegerGain = integergain;
    }

    /**
     * @return the DecimalGain
     */
    public int getDecimalGain() {
        return DecimalGain;
    }

    /**
     * @param decimalgain
     *            the DecimalGain
     */
    public void setDecimalGain(int decimalgain) {
        this.DecimalGain = decimalgain;
    }

    @Override
    public String toString() {
        // For example, new AudioPreScalerInfo(3, 5) prints "AudioPreScalerInfo [IntegerGain=3,
        // DecimalGain=5]".
        return "AudioPreScalerInfo [IntegerGain=" + IntegerGain + ", DecimalGain=" + DecimalGain
                + "]";
    }

}
