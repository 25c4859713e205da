/*
 * The outer class only wraps UserModelInfo, the user profile record of name, wallet, score,
 * mobile, user type, login time and picture fields.
 */
package com.pririnia.runpig.model;

public class UserModel {
    /**
     * Being a non-static inner class, it needs a UserModel instance to be constructed with new.
     */
    public class UserModelInfo{
        public String name;
        public String wallet;
        public String score;
        public String mobile;
        public String userTypeCode;
        public String userTypeName;
        public String login_time;
        public String realName;
        public String card_front_pic;
        public String card_reverse_pic;
        public String drive_pic;
    }
}
