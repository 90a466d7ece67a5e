/*
 * Holds a login response: a token and user_id at the top level plus two nested profiles,
 * MasterBean and UserBean, the latter with its own DefaultAddressBean. All fields are read-only
 * and filled only by reflective population. A nested object is null when its key is missing, so a
 * chain such as getUser().getDefault_address().getAddress() throws a NullPointerException at the
 * first absent link.
 */
package com.lorvevia.aijia.net.entity;

public class LoginFromPasswordEntity {

    private MasterBean master;
    private String token;
    private UserBean user;
    private String user_id;

    public MasterBean getMaster() {
        return master;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Master profile whose authentication is a string, the same type as the field in
     * GetAuthenticationEntity.
     */
    public static class MasterBean {
        private String authentication;
        private String avatar_img;
        private String nickname;
        private String phone;

        public String getAuthentication() {
            return authentication;
        }

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class UserBean {
        private String avatar_img;
        private DefaultAddressBean default_address;
        private String nickname;
        private String phone;

        public String getAvatar_img() {
            return avatar_img;
        }

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Address nested two levels down. Its name and phone are fields separate from the
         * enclosing user's own nickname and phone.
         */
        public static class DefaultAddressBean {
            private String address;
            private String id;
            private String name;
            private String phone;

            public String getAddress() {
                return address;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
