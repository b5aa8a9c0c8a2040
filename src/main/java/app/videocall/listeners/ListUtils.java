/*
 * Appends four strings to a raw ArrayList in argument order; nulls and duplicates are added as
 * given.
 */
package app.videocall.listeners;

import java.util.ArrayList;

public final class ListUtils {
    public static void addFourItems(ArrayList list, String item1, String item2, String item3, String item4) {
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
    }
}
