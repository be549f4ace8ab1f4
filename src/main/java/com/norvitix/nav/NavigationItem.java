/*
 * Plain holder for one tab: the title and icon come from the constructor, and the active and
 * inactive colors, both white by default, come through setters that return the item for chaining.
 * selectedIcon and checked have no setter here, so their getters give null and false.
 */
package com.norvitix.nav;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class NavigationItem {

    private Drawable icon;
    private Drawable selectedIcon;
    private String title;
    private int activeColor = Color.WHITE;
    private int inactiveColor = Color.WHITE;;
    private boolean checked = false;

    public NavigationItem(String title, Drawable icon) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public NavigationItem setActiveColor(int color) {
        activeColor = color;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public NavigationItem setInactiveColor(int color) {
        this.inactiveColor = color;
        return this;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }
}
