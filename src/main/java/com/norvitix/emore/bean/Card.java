/*
 * Holds one card of the server's card lists: its type and style, its texts and picture, a user,
 * its buttons and, through card_group, nested cards of the same shape.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable {

    public int card_type;
    public int card_style;
    public String card_type_name;
    public String scheme;
    public String title_sub;
    public String title_flag_pic;
    public String desc1;
    public String desc2;
    public String pic;
    public User user;
    public List<Button> buttons;
    /**
     * The cards nested inside this one, each a full Card, so a group can hold further groups.
     */
    public List<Card> card_group;
    /**
     * The post a card of a post list shows.
     */
    public Status mblog;

    /**
     * One picture of a card in two sizes, with the post it belongs to.
     */
    public static class Pic implements Serializable {
        public String pic_middle;
        public String pic_big;
        public Status mblog;
    }
}
