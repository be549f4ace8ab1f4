/*
 * Hot search word page shaped as a three-level tree. Top cards hold a card_group list, and each
 * child card holds a group list of GroupBean entries with subtitle text, subtitle color, icon and
 * scheme.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.bean.CardListInfo;

import java.util.List;

public class HotSearchWordResponse extends WeiboResponse {

    /**
     * Shared instance with every field null. All references to NULL point at the same object, so
     * setting its fields affects every holder.
     */
    public static final HotSearchWordResponse NULL = new HotSearchWordResponse();

    public CardListInfo cardlistInfo;
    public List<CardsBean> cards;

    public static class CardsBean {

        public int show_type;
        public String card_type_name;
        public String openurl;
        public String itemid;
        public int card_type;
        public List<CardGroupBean> card_group;

        public static class CardGroupBean {

            public int col;
            public String desc_extr;
            public String pic;
            public int card_type;
            public int display_arrow;
            public String card_type_name;
            public int icon_style;
            public String desc;
            public String openurl;
            public String icon;
            public String itemid;
            public String scheme;
            /**
             * Null when a child card has no third level, so check for null before iterating.
             */
            public List<GroupBean> group;

            public static class GroupBean {

                public String title_sub;
                public String icon;
                public String title_sub_color;
                public String scheme;
            }
        }
    }
}
