package org.welnovio.wardrobe.util;

public class Values {

    // stained glass pane colours, one a column: red, orange, yellow, lime, green, light blue, blue, purple, magenta
    public static final short[] RAINBOW_IDS = {14, 1, 4, 5, 13, 3, 11, 10, 2};
    // gray pane of a set without permission
    public static final short NON_PERMISSION_ID = 7;

    // dye colours: red, yellow, gray
    public static final short DYE_NON_PERMISSION = 1;
    public static final short DYE_ACTIVE_SET = 11;
    public static final short DYE_NON_ACTIVE_SET = 8;

    /**
     * Index 0 stays null; entries 1 to 18 hold the lore of the set with that number.
     */
    public static final String[] LORE = new String[19];

    static {
        for (int k=1; k<=18; k++)
            LORE[k] = "&7Нужно право wardrobe." + k;
    }

}
