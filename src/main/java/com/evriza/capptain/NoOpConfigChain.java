/*
 * Gives each ConfigChain method a body that ignores its arguments and returns the same instance,
 * so any chain of calls on it changes nothing and ends on the object it started from. The class is
 * abstract, so it is used only through a subclass, which can override just the methods it needs
 * while the rest stay no-ops. No state is kept, so null, zero or negative arguments are accepted
 * and never checked.
 */
package com.evriza.capptain;

import com.evriza.capptain.android.service.DiscoResult;

/** Base implementation that ignores every call and returns itself. */
abstract class NoOpConfigChain implements ConfigChain {
   @Override public ConfigChain withDefaults() { return this; }
   /**
    * The parameter is named code here but codeBase in the interface; Java matches overrides by
    * signature, so the name difference has no effect.
    */
   @Override public ConfigChain withCode(int code) { return this; }
   @Override public ConfigChain withListener(DiscoResult listener) { return this; }
   @Override public ConfigChain withFilter(Message filter) { return this; }
   @Override public ConfigChain withDelay(CapptainEvent event, long delay) { return this; }

   @Override public ConfigChain withName(String name) { return this; }
   @Override public ConfigChain withAddress(String address, String secureAddress, String folder) { return this; }
   @Override public ConfigChain withFlag(String flag, boolean value) { return this; }
   @Override public ConfigChain withEnabled(boolean enabled) { return this; }
   @Override public ConfigChain disable() { return this; }
   @Override public ConfigChain withRetries(int retries) { return this; }
   @Override public ConfigChain withKey(String value, String key, String session) { return this; }
   @Override public ConfigChain withNone() { return this; }
   @Override public ConfigChain withLimit(int limit) { return this; }
   @Override public ConfigChain withBackoff() { return this; }
   @Override public ConfigChain withAll() { return this; }
   @Override public ConfigChain withRetry() { return this;  }
   @Override public ConfigChain withCache() { return this; }
   @Override public ConfigChain withLogging() { return this; }
   @Override public ConfigChain withSync() { return this; }
   @Override public ConfigChain withCompression() { return this; }
   @Override public ConfigChain withVerbose() { return this; }
   @Override public ConfigChain withSecure() { return this; }
   @Override public ConfigChain withPersistence() { return this; }
}
