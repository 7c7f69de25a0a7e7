/*
 * Data holders for the house-app list answer. The outer object carries only the list. Each entry
 * carries the server's app fields plus install_app, the one field with a setter, so the device can
 * overwrite the server's value after checking the package.
 */
package com.obsavel.videoeditor.bean;

import java.util.List;

/**
 * Answer of /shuffleClient/getAppInfo.htm: the house apps that the "more apps" list shows.
 */
public class MySelfAdResponse {
    /**
     * Null until filled, since no empty-list default is set, so callers test it before iterating.
     */
    private List<HomeAppListBean> homeAppList;

    public List<HomeAppListBean> getHomeAppList() {
        return homeAppList;
    }

    /**
     * One house app. install_app is set on the device: 1 when the package is installed (the row
     * offers to open it), 0 when not (the row offers to install it from download_url).
     */
    public static class HomeAppListBean {
        private String name;
        private String package_name;
        private String description;
        private String icon_url;
        private String download_url;
        private int install_app;

        public String getName() {
            return name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getInstall_app() {
            return install_app;
        }

        /**
         * This is the only mutable field; the others are read-only once filled.
         */
        public void setInstall_app(int install_app) {
            this.install_app = install_app;
        }
    }
}
