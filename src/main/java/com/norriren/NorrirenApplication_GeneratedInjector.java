/*
 * Declares the injection method that SingletonC implements for NorrirenApplication.
 */
package com.norriren;

public interface NorrirenApplication_GeneratedInjector {
  void injectNorrirenApplication(NorrirenApplication norrirenApplication);
}
