/*
 * Declares the injection method that ActivityC implements to fill a MainActivity.
 */
package com.norriren;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
