/*
 * Receives the address string produced by ResolverCache.resolve.
 */
package com.evriza.capptain.android.service;

public abstract interface ResultCallback
{
  public abstract void onResult(String paramString);
}
