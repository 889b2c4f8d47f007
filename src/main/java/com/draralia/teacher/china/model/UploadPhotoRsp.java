/*
 * Read-only upload response that carries several credential shapes side by side: qiniu_key with
 * uptoken, key with token, and a nested credentials block. It also holds a type string plus a
 * callback URL and callback data. Fields missing from the data stay null, so check which group is
 * filled before using it.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class UploadPhotoRsp {

    private String qiniu_key;
    private String uptoken;
    private String type;
    private CredentialsBean credentials;
    private String callback_url;
    private String callback_url_data;
    private String key;
    private String token;

    public String getQiniu_key() {
        return qiniu_key;
    }

    public String getUptoken() {
        return uptoken;
    }

    public String getType() {
        return type;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getCallback_url_data() {
        return callback_url_data;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    /**
     * Pairs an action string with a list of FieldsBean entries, each a name and value string.
     */
    public static class CredentialsBean {

        private String action;
        private List<FieldsBean> fields;

        public String getAction() {
            return action;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public static class FieldsBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
