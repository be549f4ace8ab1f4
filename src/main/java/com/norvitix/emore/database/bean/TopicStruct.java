package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * One #topic# of a status's topic_struct.
 */
public class TopicStruct implements Serializable {

    public String topic_title;
    public String topic_url;
}
