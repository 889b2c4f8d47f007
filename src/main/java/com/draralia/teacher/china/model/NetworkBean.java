/*
 * Public-field holders for a response with a token and a user's username.
 */
package com.draralia.teacher.china.model;

public class NetworkBean {

    public static class PostToGetTokenAndProfileRsp {

        public User user;
        public String token;
    }

    public static class User {

        public String username;
    }
}
