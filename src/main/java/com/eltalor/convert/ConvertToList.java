/*
 * Removes matching strings from a list, and copies a string array into a new modifiable ArrayList.
 */
package com.eltalor.convert;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ConvertToList {


    public void listRemoveItemIndex(List<String> list) {
        Log.e("zxx", "1---" + list.size());
        Iterator it = list.iterator();
        String item;
        // Removal goes through the iterator, which avoids the ConcurrentModificationException a
        // for-each loop would hit; each element equal to "re" is dropped.
        while (it.hasNext()) {
            item = (String) it.next();
            if (item.equals("re")) {
                it.remove();
            }
        }
        Log.e("zxx", "2---" + list.size());
    }


    public static List<String> listToArrays(String[] keywordPool) {
        // Null or empty input gives a new empty list; otherwise the copy is detached from the
        // array, unlike the fixed-size Arrays.asList view.
        if (keywordPool == null) {
            return new ArrayList<>();
        }

        List list = Arrays.asList(keywordPool);
        List list1 = new ArrayList(list);
        return keywordPool.length == 0 ? new ArrayList<>() : new ArrayList(list1);
    }

}
