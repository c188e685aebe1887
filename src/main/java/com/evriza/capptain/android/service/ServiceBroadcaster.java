/*
 * Turns connection events and incoming messages into Android broadcast intents. Each listener
 * callback packs its event into an intent with a fixed action and extras, then hands it to
 * broadcast. That method either sends the intent once, limited to one package, or sends it
 * separately to each package whose receiver process is running. The connected flag is set after
 * the connected broadcast and cleared after the disconnected one, which lets sendConnectedTo
 * replay the connected state to a single package later.
 */
package com.evriza.capptain.android.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.evriza.capptain.CapptainEvent;
import com.evriza.capptain.CapptainListener;
import com.evriza.capptain.Message;
import com.evriza.capptain.MessageExtension;
import com.evriza.capptain.PushMessage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ServiceBroadcaster
  implements CapptainListener
{
  private final TestLogger logger = new TestLogger("");
  private boolean connected;

  /**
   * With groupBySignature true, the intent is sent once, restricted to packageName, or
   * unrestricted if packageName is null. With false, receivers matching the intent (and
   * packageName if given) are matched by process name against the running processes. A separate
   * broadcast then goes to each matching package, and if none is running, nothing is sent.
   */
  public static void broadcast(Intent intent, String packageName, boolean groupBySignature)
  {
    Set<String> applicationsToBroadcastTo = null;

    // Set before the receiver query so that it also limits the query to that package. The intent
    // keeps whichever package was set last.
    intent.setPackage(packageName);
    if (!groupBySignature) {
      // Only target packages whose receiver process is currently running
      Context context = AppContext.getContext();
      ActivityManager am = (ActivityManager)context.getSystemService("activity");
      List l = am.getRunningAppProcesses();
      // A set, so a package with several matching receivers is sent to only once.
      applicationsToBroadcastTo = new HashSet<String>();
      List<ResolveInfo> infos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
      for (ResolveInfo info : infos) {
        ActivityInfo ai = info.activityInfo;
        Iterator<ActivityManager.RunningAppProcessInfo> it = l.iterator();
        while (it.hasNext()) {
          ActivityManager.RunningAppProcessInfo aip = it.next();
          if (aip.processName.equals(ai.processName)) {
            applicationsToBroadcastTo.add(ai.packageName);
            break;
          }
        }
      }
    }

    if (applicationsToBroadcastTo == null) {
      AppContext.getContext().sendBroadcast(intent);
    } else
      for (String applicationToBroadcastTo : applicationsToBroadcastTo) {
        intent.setPackage(applicationToBroadcastTo);
        AppContext.getContext().sendBroadcast(intent);
      }
  }

  @Override
  public final void onConnected()
  {
    broadcast(buildConnectedIntent(), null, false);
    this.connected = true;
  }

  @Override
  public final void onMessage(Message message) {
    // The target package travels as a message extension. It is removed so that it is not copied
    // into the extensions bundle below.
    CapptainEvent event = (CapptainEvent)message.getExtension("packageName", "urn:evriza:ermin:0");
    String targetPackageName;
    if (event == null) {
      targetPackageName = null;
    } else {
      targetPackageName = event.getText();
      message.removeExtension(event);
    }
    Intent intent = new Intent("com.evriza.capptain.intent.action.XMPP_MESSAGE");
    intent.putExtra("body", message.getBody());
    intent.putExtra("from", message.getFrom());
    intent.putExtra("id", message.getPacketId());
    intent.putExtra("subject", message.getSubject());
    intent.putExtra("thread", message.getThread());
    intent.putExtra("type", message.getType().toString());
    Bundle extensions = new Bundle();
    // Extensions are keyed by name, so a later one with the same name overwrites an earlier one.
    for (MessageExtension extension : (Collection<MessageExtension>) message.getExtensions())
      extensions.putString(extension.getName(), extension.getValue());
    intent.putExtra("extensions", extensions);
    // Checked here so the log string is only built when logging is on.
    if (TestLogger.logEnabled) {
      String targetLabel;
      if (targetPackageName != null)
        targetLabel = targetPackageName;
      else
        targetLabel = "Connection";
      this.logger.info(targetLabel + ": Received XMPP message from '" + message.getFrom() + "'");
    }
    if (targetPackageName == null) {
      // With no target, the broadcast reaches every receiver of the action, without the
      // running-process filter.
      AppContext.getContext().sendBroadcast(intent);
    } else {
      broadcast(intent, targetPackageName, true);
    }
  }

  /**
   * Does nothing until onConnected has run, and again after onDisconnected.
   */
  final void sendConnectedTo(String packageName)
  {
    if (this.connected)
      broadcast(buildConnectedIntent(), packageName, false);
  }

  @Override
  public final void onPushMessage(String packageName, PushMessage message)
  {
    Bundle bundle = new Bundle();
    bundle.putString("id", message.getId());
    bundle.putString("payload", message.getPayload());
    bundle.putString("signature", message.getSignature());
    bundle.putString("replyto", message.getReplyTo());
    Intent intent = new Intent("com.evriza.capptain.intent.action.MESSAGE");
    intent.putExtra("com.evriza.capptain.intent.extra.MESSAGE", bundle);
    this.logger.info(packageName + ": Received push message id=" + message.getId());
    broadcast(intent, packageName, true);
  }

  @Override
  public final void onDeviceMessage(String packageName, String from, String payload, String id)
  {
    Intent intent = new Intent("com.evriza.capptain.intent.action.DEVICE_MESSAGE");
    intent.putExtra("payload", payload);
    intent.putExtra("from", from);
    intent.putExtra("id", id);
    this.logger.info(packageName + ": Received device message from '" + from + "'");
    broadcast(intent, packageName, true);
  }

  @Override
  public final void onDisconnected()
  {
    Context context = AppContext.getContext();
    Intent intent = new Intent("com.evriza.capptain.intent.action.DISCONNECTED");
    intent.putExtra("com.evriza.capptain.intent.extra.SERVICE_PACKAGE", context.getPackageName());
    broadcast(intent, null, false);
    this.connected = false;
  }

  private static Intent buildConnectedIntent() {
    Context context = AppContext.getContext();
    Intent intent = new Intent("com.evriza.capptain.intent.action.CONNECTED");
    intent.putExtra("com.evriza.capptain.intent.extra.SERVICE_PACKAGE", context.getPackageName());
    return intent;
  }

  @Override
  protected final void finalize()
  {
    String message = "finalize() " + this;
  }
}
