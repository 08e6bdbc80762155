/*
 * Shuffles or reverses a list of strings in place through Collections, so the caller's own list is
 * changed.
 */
package com.eltalor.convert;

import java.util.Collections;
import java.util.List;

public class ConvertToCollect {
    public void init() {
    }

    public void shuffleList(List<String> ls) {
        Collections.shuffle(ls);
    }

    public void reverseList(List<String> ls) {
        Collections.reverse(ls);
    }

    public void copyList(List<String> ls) {
    }
}
