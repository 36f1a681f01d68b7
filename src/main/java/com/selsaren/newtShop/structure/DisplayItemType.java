/*
 * Chooses whether a display item shows a material or a textured head.
 */
package com.selsaren.newtShop.structure;

public enum DisplayItemType {
    ITEM,
    HEAD
}
