/*
 * Holds three version strings, any of which may be null, with plain accessors. toString prints all
 * three on one bracketed line.
 */
package com.weldenor.sdk.model;

public class VersionEntity {
    public String osVersion;
    public String audioVersion;
    public String SCMVersion;

    public String getAudioVersion() {
        return audioVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSCMVersion() {
        return SCMVersion;
    }

    public void setAudioVersion(String audioVersion) {
        this.audioVersion = audioVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSCMVersion(String sCMVersion) {
        SCMVersion = sCMVersion;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text "null", so this never throws on
        // unset versions.
        return "VersionEntity [osVersion=" + osVersion + ", audioVersion=" + audioVersion + ", SCMVersion=" + SCMVersion + "]";
    }

}
