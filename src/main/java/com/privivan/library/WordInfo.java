/*
 * A mutable pair of character positions; WordSegmenter sets start as inclusive and end as the
 * exclusive delimiter index.
 */
package com.privivan.library;

public class WordInfo {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
