/*
 * Single-method callback that objects implement to be told to refresh.
 */
package com.daldalor.AB.bin;

interface Listener {
  public void update();
}
