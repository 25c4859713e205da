/*
 * Response whose data lists messages, each with ids, type, status and content, all held as
 * strings, so status checks compare text.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class MessageModel extends BaseModel {

    public class MessageInfo{
        public String fkId;
        public String id;
        public String type;
        /**
         * 0表示未读 1表示已读
         */
        public String status;
        public String content;
    }
    public List<MessageInfo> data;

}
