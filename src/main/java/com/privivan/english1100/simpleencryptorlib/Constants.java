/*
 * Holds one public string constant that names an external project location.
 */
package com.privivan.english1100.simpleencryptorlib;

public class Constants {
  public static final String MAH_ENCHRIPTOR_GITHUB_LINK =
      "https://github.com/hummatli/MAHEncryptorLib";
}
