/*
 * Plain data holder for a version string and its list of Module entries, with a getter and setter
 * for each field.
 */
package com.weldenor.browser.data;

import java.util.ArrayList;

public class Version {

    public ArrayList<Module> modules;
    public String version;

    public ArrayList<Module> getModules() {
        return modules;
    }

    public void setModules(ArrayList<Module> modules) {
        this.modules = modules;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
