/*
 * Plain data holder for three version strings, OS, audio and SCM, set through the full constructor
 * or one setter each.
 */
package com.weldenor.browser.data;

public class VersionMode {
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

    public void setSCMVersion(String SCMVersion) {
        this.SCMVersion = SCMVersion;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example osVersion='null'.
        return "VersionMode{" +
                "osVersion='" + osVersion + '\'' +
                ", audioVersion='" + audioVersion + '\'' +
                ", SCMVersion='" + SCMVersion + '\'' +
                '}';
    }

    /**
     * Leaves all three fields null, for callers that fill them through setters or direct field
     * access.
     */
    public VersionMode() {
    }

    public VersionMode(String osVersion, String audioVersion, String SCMVersion) {
        this.osVersion = osVersion;
        this.audioVersion = audioVersion;
        this.SCMVersion = SCMVersion;
    }
}
