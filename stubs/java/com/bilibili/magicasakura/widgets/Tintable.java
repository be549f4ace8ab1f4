/*
 * Stand-in for Tintable of MagicaSakura (com.bilibili.magicasakura), which no package registry
 * serves: a view that re-reads its colours from the theme when the theme changes.
 */
package com.bilibili.magicasakura.widgets;

public interface Tintable {
    void tint();
}
