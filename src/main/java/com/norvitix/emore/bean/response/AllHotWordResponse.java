/*
 * Hot word page shaped as a two-level card tree. Each top-level card has its type, title and open
 * URL, and holds a card_group list of child cards with layout (col, width, height), image, icon
 * and description fields.
 */
package com.norvitix.emore.bean.response;

import java.util.List;

public class AllHotWordResponse extends WeiboResponse{

    public List<CardsBean> cards;

    public static class CardsBean {

        public String card_type_name;
        public int card_type;
        public String itemid;
        public int show_type;
        public String openurl;
        public String title;
        /**
         * Child cards. This is null when the JSON has no card_group, so check for null before
         * iterating.
         */
        public List<CardGroupBean> card_group;

        public static class CardGroupBean {

            public int card_type;
            public String card_type_name;
            public int col;
            public int width;
            public String openurl;
            public String desc;
            public String itemid;
            public int height;
            public String pic;
            public String icon;
            public String desc_extr;
        }
    }
}
