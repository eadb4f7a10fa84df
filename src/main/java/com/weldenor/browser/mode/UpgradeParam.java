/*
 * Describes an upgrade request made of a module name, a host, a url and a content section. The
 * content lists modules, each with a name, version, date, md5, download URL, precmd and fincmd.
 * Content and Module are inner, non-static classes, so each of their instances is tied to an
 * enclosing UpgradeParam. Code outside this class can only create them through such an instance.
 */
package com.weldenor.browser.mode;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UpgradeParam {

    /**
     * content stays null until it is set, and its modules list is held by reference.
     */
    public Content content;
    public String module;
    public String host;
    public String url;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Content only wraps the list of modules and adds nothing beyond its accessor pair.
     */
    public class Content {

        public ArrayList<Module> modules;

        public ArrayList<Module> getModules() {
            return modules;
        }

        public void setModules(ArrayList<Module> modules) {
            this.modules = modules;
        }


    }

    /**
     * Each Module holds one entry of the content's modules list as plain strings.
     */
    public class Module {

        public String name;
        public String version;
        public String date;
        public String md5;
        /**
         * Gson maps the JSON key url-http, which cannot be a Java identifier, to this field when
         * reading and writing.
         */
        @SerializedName("url-http")
        public String url_http;
        /**
         * precmd and fincmd are plain strings, and nothing in this class runs or checks them.
         */
        public String precmd;
        public String fincmd;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl_http() {
            return url_http;
        }

        public void setUrl_http(String url_http) {
            this.url_http = url_http;
        }

        public String getPrecmd() {
            return precmd;
        }

        public void setPrecmd(String precmd) {
            this.precmd = precmd;
        }

        public String getFincmd() {
            return fincmd;
        }

        public void setFincmd(String fincmd) {
            this.fincmd = fincmd;
        }
    }


}
