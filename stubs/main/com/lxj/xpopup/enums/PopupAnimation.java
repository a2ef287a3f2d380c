/*
 * Holds one constant only.
 */
package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup 1.x's PopupAnimation: the built-in show/dismiss animations a popup can use.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
