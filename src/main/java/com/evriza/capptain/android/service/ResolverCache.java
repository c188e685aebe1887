/*
 * Resolves a device id to an address string of the form deviceId@domain/packageName. The network
 * lookup runs on one background thread, and results are delivered through runnables posted to the
 * main handler. Results are kept in a small least-recently-used cache. Concurrent requests for the
 * same id share a single lookup through a list of waiting callbacks.
 */
package com.evriza.capptain.android.service;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ResolverCache {

  private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r);
    }
  });
  /**
   * Read once at class load, so AppContext.init must have run before this class is first used.
   */
  static final Handler mainHandler = AppContext.getMainHandler();
  /**
   * The map is access-ordered, so each get or put moves the key to the end of iteration order.
   */
  static LinkedHashMap cache = new LinkedHashMap(16, 0.75f, true);
  static Map pendingCallbacks = new HashMap();

  /**
   * Nulling the maps makes completion runnables still queued on the main handler skip their work.
   * The next resolve rebuilds the executor and both maps.
   */
  public static void shutdown() {
    if (executor != null) {
      executor.shutdownNow();
      executor = null;
      cache = null;
      pendingCallbacks = null;
    }
  }

  public static void resolve(final String deviceId, ResultCallback callback) {
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r);
        }
      });
      cache = new LinkedHashMap(16, 0.75f, true);
      pendingCallbacks = new HashMap();
    }

    String jid = (String)cache.get(deviceId);
    if (jid != null) {
      callback.onResult(jid);
    } else {
      // A non-null list means a lookup is already running for this id, so the callback just joins
      // it and no new task is queued.
      List<ResultCallback> listeners = (List<ResultCallback>) pendingCallbacks.get(deviceId);
      if (listeners == null) {
        listeners = new LinkedList<ResultCallback>();
        pendingCallbacks.put(deviceId, listeners);
        executor.execute(new Runnable() {
          @Override
          public final void run() {
            try {
              final DiscoResult response = XmppDiscovery.discover(deviceId, null, null, null);
              // Rethrowing sends discovery errors through the same catch path as network failures.
              if (response.error != null) throw response.error;
              final String jid = deviceId + "@" + response.domain + "/" + AppContext.getContext().getPackageName();
              ResolverCache.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                  if (cache != null) {
                    cache.put(deviceId, jid);
                    // Access-ordered map: drop the least recently used entry beyond 10
                    if (cache.size() > 10) {
                      Iterator it = cache.keySet().iterator();
                      it.next();
                      it.remove();
                    }
                    List<ResultCallback> callbacks = (List<ResultCallback>)pendingCallbacks.remove(deviceId);
                    if (callbacks != null) {
                      for (ResultCallback callback : callbacks) {
                        callback.onResult(jid);
                      }
                    }
                  }
                }});
            } catch (Exception ex) {
              // On failure the waiting callbacks are dropped without being called, so the next
              // resolve for this id starts a new lookup.
              ResolverCache.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                  if (pendingCallbacks != null) pendingCallbacks.remove(deviceId);
                }});
            }
          }});
      }
      listeners.add(callback);
    }
  }
}
