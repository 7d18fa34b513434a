/*
 * Models a response as a status string plus a nested data object. The data object holds string
 * settings such as region_id, access_id, access_secret, security_token, endpoint, bucket,
 * cdn_domain, osstoken, resource_id and task_id, along with a callback block and a path block.
 * Every class in the tree implements Serializable, so the whole response can be passed as one
 * serializable object.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import java.io.Serializable;

public class AliyunConfigBean implements Serializable {

    public String status;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String region_id;
        public String expires_in;
        public String access_id;
        public String access_secret;
        public String security_token;
        public String endpoint;
        public String osstoken;
        public CallbackBean callback;
        public String bucket;
        public PathBean path;
        public String cdn_domain;

        /**
         * Accessor pairs exist only for resource_id, task_id and osstoken. Every field is also
         * public, so direct access and the accessors read and write the same value.
         */
        public String getResource_id() {
            return resource_id;
        }

        public String resource_id; // 资源id

        public String getTask_id() {
            return task_id;
        }

        public void setOsstoken(String osstoken) {
            this.osstoken = osstoken;
        }

        public void setResource_id(String resource_id) {
            this.resource_id = resource_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String task_id;

        public String getOsstoken() {
            return osstoken;
        }

        public static class CallbackBean implements Serializable {
            public String callbackUrl;
            public String callbackBody;
            public String callbackBodyType;
        }

        public static class PathBean implements Serializable {
            public String audios;
            public String images;
            public String resources;
            public String videos;
        }
    }
}
