/*
 * Maps each potion variant to the material name handed to Item and to a short label returned by
 * getString.
 */
package com.selsaren.newtShop.structure;

public enum PotionType {

	  NORMAL("POTION", "POTION"),
	  SPLASH("SPLASH_POTION", "SPLASH"),
	  LINGERING("LINGERING_POTION", "LINGER"),
	  ARROW("TIPPED_ARROW", "ARROW");

	  private String material;
	  private String string;

	  PotionType(String material, String string) {
	    this.material = material;
	    this.string = string;
	  }

	  public String getMaterial() {
	    return material;
	  }

	  public String getString() {
	    return string;
	  }

	}
