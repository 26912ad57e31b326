/*
 * Declares an empty class; no fields or methods are defined.
 */
package com.privivan.english1100.adapter;

public class ListAdapter {



}
