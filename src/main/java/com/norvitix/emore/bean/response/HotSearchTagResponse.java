/*
 * Card list response that also carries a list of hot words, each with a word, a note and a tip,
 * reached only through getters and setters.
 */
package com.norvitix.emore.bean.response;

import java.io.Serializable;
import java.util.List;

public class HotSearchTagResponse extends CardListResponse {

    /**
     * Private, unlike the public fields of the superclass. Reflection-based JSON parsers can still
     * fill it, but other code must go through getHotwords and setHotwords.
     */
    private List<HotWord> hotwords;

    public List<HotWord> getHotwords() {
        return hotwords;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getHotwords.
     */
    public void setHotwords(List<HotWord> hotwords) {
        this.hotwords = hotwords;
    }

    /**
     * Serializable, so hot words pass intact through Java serialization.
     */
    public static class HotWord implements Serializable {

        private String note;
        private String word;
        private String tip;

        public String getNote() {
            return note;
        }

        public String getTip() {
            return tip;
        }

        public String getWord() {
            return word;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
