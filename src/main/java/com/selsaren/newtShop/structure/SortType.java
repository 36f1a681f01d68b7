package com.selsaren.newtShop.structure;

public enum SortType {
  FILL, SET
}
