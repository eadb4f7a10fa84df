/*
 * Holds three integer wakeup settings, a mode, a source and a value, in public fields with a
 * setter and getter for each, and toString turns them into one bracketed line of text.
 */
package com.selnelor.android.tvapi.vo;

public class Wakeup {

    public int Mode;

    public int Src;

    public int Value;

    public void SetWakeupMode(int Mode) {
        this.Mode =Mode;
    }

    public void SetWakeupSource(int Src) {
        this.Src = Src;
    }

    public void SetWakeupValue(int Value) {
        this.Value = Value;
    }

    public int getWakeupMode() {
        return Mode;
    }

    public int getWakeupSource() {
        return Src;
    }

    public int getWakeupValue() {
        return Value;
    }

    @Override
    public String toString() {
        // For Mode=1, Src=2, Value=3 this yields [Mode=1, Src=2, Value=3].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("Mode=");
        sb.append(Mode);
        sb.append(", ");
        sb.append("Src=");
        sb.append(Src);
        sb.append(", ");
        sb.append("Value=");
        sb.append(Value);
        sb.append("]");
        return sb.toString();
    }
}
