/*
 * The kinds of click event; ClickLogger queues background work only for CLICK.
 */
package com.appbrain.proto.ads;

public enum ClickEventType {
  CLICK,
  CANCELED_CLICK,
}
