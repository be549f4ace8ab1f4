package com.norvitix.emore.bean;

/**
 * One entry of the theme list: its colour swatch, an optional caption and the theme index it
 * selects. Type 1 selects its theme directly; type 2 is the custom colour, picked first.
 */
public class ThemeItem {

    public int color;
    public String text;
    public int type;
    public int theme;
    public boolean isSelect;

    public ThemeItem(int color, int theme) {
        this(color, null, theme);
    }

    public ThemeItem(int color, String text, int theme) {
        this(color, text, 1, theme);
    }

    public ThemeItem(int color, String text, int type, int theme) {
        this.color = color;
        this.text = text;
        this.type = type;
        this.theme = theme;
    }
}
