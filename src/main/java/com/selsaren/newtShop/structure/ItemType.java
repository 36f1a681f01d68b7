/*
 * Seven item-kind tags; the subclass constructors here pass ENCHANTED, POTION or SPECIAL to
 * setType.
 */
package com.selsaren.newtShop.structure;

public enum ItemType {
	NORMAL, ENCHANTED, POTION, COMMAND, SPECIAL, BASE_POTION, BANNER
}
