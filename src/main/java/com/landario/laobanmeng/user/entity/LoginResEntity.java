/*
 * Holds a login reply: a session id and a nested ResultInfo of user strings, added to whatever
 * BaseResEntity carries. Lombok's @Data adds equals, hashCode and toString, while the hand-written
 * accessors take the place of its generated ones.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginResEntity extends BaseResEntity{
    private String sessionid;
    private ResultInfo resultInfos;
    public void setResultInfos(ResultInfo resultInfos) {
        this.resultInfos = resultInfos;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public ResultInfo getResultInfos() {
        return resultInfos;
    }

    /**
     * A non-static inner class, so every instance keeps a reference to its enclosing
     * LoginResEntity and must be created through one, for example outer.new ResultInfo().
     */
    @Data
    public class ResultInfo implements Serializable {
        /**
         * All six fields are plain strings with no checks; any left unset stays null.
         */
        private String user_avatar,user_code,user_id,user_name,user_nick;
        private String  recom_user_phone;

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getRecom_user_phone() {
            return recom_user_phone;
        }

        public String getUser_code() {
            return user_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_nick() {
            return user_nick;
        }
        public void setRecom_user_phone(String recom_user_phone) {
            this.recom_user_phone = recom_user_phone;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }


    }
}
