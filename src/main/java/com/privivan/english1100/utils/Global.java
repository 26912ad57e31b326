/*
 * Holds two shared static lists, which start empty, and MSK, which starts null.
 */
package com.privivan.english1100.utils;

import java.util.ArrayList;
import java.util.List;

public class Global {
  public    static  List<Integer> lessonIdDontDowload=new ArrayList<>();
    public    static String MSK;
    public    static  List<String> myPrice=new ArrayList<>();
}
