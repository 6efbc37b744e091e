/*
 * Holds the parsed version-check reply in three layers: a status code and message, then a
 * DatasBean with the version fields, then a nested LoadingAndroidBean with the splash entry. No
 * class here has setters or a constructor, so every field keeps its Java default (0 for ret, null
 * for the rest) until something writes the private fields directly. Callers read only through the
 * getters and must allow for null at each level, from datas down to loadingAndroid.
 */
package com.veltetra.h5.bean;

/**
 * Version check answer: the latest version code, the update flag and the splash image.
 */
public class AppVersionReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * versionCode is kept as a String, so comparing it with an installed version needs parsing
         * first; as text, "10" sorts before "9".
         */
        private String versionCode;
        /**
         * "0" for an optional update, anything else for a forced one.
         */
        private String forceUpdate;
        private String url;
        private String imageVersion;
        private LoadingAndroidBean loadingAndroid;

        public String getVersionCode() {
            return versionCode;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }

        public String getImageVersion() {
            return imageVersion;
        }

        public LoadingAndroidBean getLoadingAndroid() {
            return loadingAndroid;
        }

        public static class LoadingAndroidBean {

            private String url;
            private String link;
            private String openType;

            public String getUrl() {
                return url;
            }

            public String getLink() {
                return link;
            }

            public String getOpenType() {
                return openType;
            }
        }
    }
}
