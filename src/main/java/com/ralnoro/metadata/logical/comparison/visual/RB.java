package com.ralnoro.metadata.logical.comparison.visual;

import java.util.ResourceBundle;

/*
 * The texts of this package. The bundle has its own base name, since
 * ResourceBundle.getBundle would find this class under the name RB.
 */
public class RB {

  private static final ResourceBundle _resources = ResourceBundle.getBundle(
      "com.ralnoro.metadata.logical.comparison.visual.ComparisonResources");

  public static String getStringResource(String key) {
    return _resources.getString(key);
  }
}
