/*
 * Declares the hook a component implements to fill the messaging service's injected fields.
 */
package com.norriren.notifications;

public interface NorrirenFirebaseMessagingService_GeneratedInjector {
  void injectNorrirenFirebaseMessagingService(NorrirenFirebaseMessagingService norrirenFirebaseMessagingService);
}
