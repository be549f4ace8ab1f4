/*
 * Card list page made of header info, the cards themselves and a PageInfo with title, portrait
 * texts, toolbar menus and a follow relation. HotSearchTagResponse extends it with its own hot
 * word list.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.CardListInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CardListResponse extends WeiboResponse implements Serializable {
    /**
     * One shared instance built with the no-arg constructor, so its fields start null. Every
     * reference to NULL points at the same mutable object.
     */
    public static final CardListResponse NULL = new CardListResponse();

    public CardListInfo cardlistInfo;
    public List<Card> cards;
    public PageInfo pageInfo;

    public static class PageInfo implements Serializable {
        public String oid;
        public String page_title;
        public String portrait;
        public String portrait_sub_text;
        public List<Menu> toolbar_menus;
        public List<String> desc_more;
        public int follow_relation;
    }

    public static class Menu implements Serializable {
        public String type;
        public String name;
        /**
         * LinkedHashMap keeps keys in insertion order. Values are untyped Objects, so readers cast
         * them per key.
         */
        public LinkedHashMap<String, Object> params;
    }
}
