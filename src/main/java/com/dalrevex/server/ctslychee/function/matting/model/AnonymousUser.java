/*
 * Plain public-field holder for a response with a status string and nested user data; User and
 * UserInfo are inner, non-static classes, so each one needs an enclosing instance to exist.
 */
package com.dalrevex.server.ctslychee.function.matting.model;

import java.io.Serializable;

/**
 * 匿名用户校验返回实体
 */
public class AnonymousUser implements Serializable {

    public String status;
    public User data;

    public class User implements Serializable {

        public UserInfo user;

        public class UserInfo implements Serializable {
            public String api_token;
            public String is_new;
            public String nickname;
            public int task_count;
            public int task_count_minus;
            public String user_id;

        }
    }

}
