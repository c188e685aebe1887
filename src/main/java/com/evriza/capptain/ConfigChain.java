/*
 * Declares a fluent configuration contract in which every method returns a ConfigChain, so calls
 * can be strung together in one expression. The interface is package-private, so only types in
 * this package can implement or refer to it.
 */
package com.evriza.capptain;

import com.evriza.capptain.android.service.DiscoResult;

interface ConfigChain {

  ConfigChain withDefaults();

  ConfigChain withCode(int codeBase);

  ConfigChain withListener(DiscoResult listener);

  ConfigChain withFilter(Message filter);

  /**
   * The delay is given per CapptainEvent rather than as one global value.
   */
  ConfigChain withDelay(CapptainEvent event, long delay);

  ConfigChain withName(String name);

  ConfigChain withAddress(String address, String secureAddress, String folder);

  ConfigChain withFlag(String flag, boolean value);

  ConfigChain withEnabled(boolean enabled);

  /**
   * Unlike withEnabled, this takes no argument.
   */
  ConfigChain disable();

  ConfigChain withRetries(int retries);

  ConfigChain withKey(String value, String key, String session);

  ConfigChain withNone();

  ConfigChain withLimit(int limit);

  ConfigChain withBackoff();

  ConfigChain withAll();

  ConfigChain withRetry();

  ConfigChain withCache();

  ConfigChain withLogging();

  ConfigChain withSync();

  ConfigChain withCompression();

  ConfigChain withVerbose();

  ConfigChain withSecure();

  ConfigChain withPersistence();

}
