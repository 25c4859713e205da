/*
 * Response whose data pairs a userToken with the user's UserModelInfo record.
 */
package com.pririnia.runpig.model;

public class LoginResult extends BaseModel {

    public class LoginResultInfo{
        public String userToken;
        public UserModel.UserModelInfo userInfo;
    }
    public LoginResultInfo data;
}
