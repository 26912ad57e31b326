/*
 * Empty class with no fields or methods, used as the element type of the data list in
 * UpdateModels.
 */
package com.privivan.english1100.models;

public class UpdateDataModels {
}
