/*
 * Empty class declaring no fields or methods; instances carry no state.
 */
package com.privivan.english1100.models;

public class WordDetailMainTitleModels {
}
