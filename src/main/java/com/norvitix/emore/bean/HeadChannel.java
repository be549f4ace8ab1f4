package com.norvitix.emore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The channel bar at the head of a card list.
 */
public class HeadChannel implements Serializable {

    public List<Channel> channel_list;

    public static class Channel implements Serializable {
        public String id;
        public String name;
        public String containerid;
    }
}
