/*
 * The types of ad an impression entry can record, written by name into the impression log line.
 */
package com.appbrain.proto.ads;

public enum AdType {
  BANNER,
}
