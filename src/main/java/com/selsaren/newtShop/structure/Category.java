package com.selsaren.newtShop.structure;

import com.selsaren.newtShop.ConfigAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop category. It holds its items, its display item, its GUI size and the settings that decide
 * how items are placed.
 */
public class Category{

    private String name;
    private String id;
    /**
     * Null means the category opens for every player when category permissions are enabled.
     */
    private String permission;
    private SortType sortType;
    private Item displayItem;
    private int slot;
    private int pages;
    private int rows;
    private List<Item> items;
    private ConfigAccessor accessor;

    //Constructor with default values
    public Category( String id, String name, Item displayItem, ConfigAccessor accessor){
        this.id = id;
        this.name = name;
        this.sortType = SortType.FILL;
        this.displayItem = displayItem;
        this.accessor = accessor;
        this.items = new ArrayList<>();
        this.rows = 4;
    }

    public String getId(){
        //Return the ID of the category
        return id;
    }

    public String getName(){
        //Returns the name of the category (used for GUI title)
        return name;
    }

    public String getPermission(){
        //Returns the permission of the category
        return permission;
    }

    public void setPermission(String permission){
        //Set the permission of the category
        this.permission = permission;
    }

    public Item getDisplayItem(){
        //Returns the display item of the category
        return displayItem;
    }

    public void setDisplayItem(Item item){
        //Set the display item of the category
        this.displayItem = item;
    }

    public int getSlot(){
        //Returns the slot of the category
        return slot;
    }

    public void setSlot(int slot){
        //Set the slot of the category
        this.slot = slot;
    }

    public SortType getSortType(){
        //Get the sort type of the category
        return sortType;
    }

    public void setSortType(SortType type){
        //Set the sort type of the category
        this.sortType = type;
    }

    public int getNumPages(){
        //Get the number of pages of the category
        return pages;
    }

    /**
     * Read only when the sort type is SET. FILL works out its page count from the number of items.
     */
    public void setNumPages(int pages){
        //Set the number of pages the category has
        this.pages = pages;
    }
    /**
     * The item area in CategoryGui is this size minus 18, which equals 9*rows. For example, 3 rows
     * give size 45 and 27 item slots.
     */
    public int getSize(){
        // 9 is the number of slots in a chest inventory row and there are two extra rows, so 9*(4+2) = 54 for the default value.
        return 9 * (rows + 2);
    }

    public void setRows(int rows){
        //Sets the number of rows the GUI will have, the GUI will have this many rows +2 because of the two extra functional rows needed for the GUI
        this.rows = rows;
    }

    /**
     * Returns the live list, so changes made by callers change the category itself.
     */
    public List<Item> getItems(){
        //Get all the items in the category
        return items;
    }

    public void addItem(Item item){
        //Add an item to the category
        items.add(item);
    }

    public ConfigAccessor getAccessor(){
        //Get the category's accessor
        return accessor;
    }
}
