/*
 * Splits text into words at spaces and a fixed set of ASCII and escaped Unicode punctuation
 * characters. It returns each word as a WordInfo span, skipping empty runs between adjacent
 * delimiters.
 */
package com.privivan.library;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class WordSegmenter {
    private static List<Character> punctuation =
            Arrays.asList(',', '.', ';', '!', '"', '\uff0c', '\u3002', '\uff01', '\uff1b', '\u3001', '\uff1a', '\u201c', '\u201d', '?', '\uff1f');


    /**
     * Space is not in the list, so this returns true for it.
     */
    static boolean isWordChar(char ch) {

        return !punctuation.contains(ch);
    }

    @NonNull
    static List<WordInfo> segment(String text) {
        List<Integer> delimiters = WordSegmenter.indexesOf(text, ' ');
        for (Character ch : punctuation)
            delimiters.addAll(WordSegmenter.indexesOf(text, ch));

        Collections.sort(delimiters);
        // The text-length sentinel closes the last word when the text does not end in a delimiter.
        delimiters.add(text.length());
        int lastStart = 0;
        List<WordInfo> wordInfos = new ArrayList<>();
        for (int i = 0; i < delimiters.size(); i++) {
            int delimiter = delimiters.get(i);
            // Two adjacent delimiters, or a delimiter at position 0, would create a zero-length
            // word, so it is skipped.
            if (lastStart == delimiter) {
                lastStart++;
                continue;
            }
            WordInfo wordInfo = new WordInfo();
            wordInfo.setStart(lastStart);
            wordInfo.setEnd(delimiter);
            lastStart = delimiter + 1;
            wordInfos.add(wordInfo);
        }

        return wordInfos;
    }

    /**
     * Returns ascending positions of ch, or an empty list. The list is mutable because segment
     * appends to it.
     */
    private static List<Integer> indexesOf(String str, char ch) {
        int index = str.indexOf(ch);
        List<Integer> indexes = new ArrayList<>();

        while (index != -1) {
            indexes.add(index);
            index = str.indexOf(ch, index + 1);
        }
        return indexes;
    }
}
