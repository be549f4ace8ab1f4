package com.norvitix.emore.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A button of a card, such as "follow"; sub_type 1 means already done.
 */
public class Button implements Serializable {

    public String type;
    public int sub_type;
    public int relationship;
    public int can_unfollow;
    public Map<String, String> params;
}
