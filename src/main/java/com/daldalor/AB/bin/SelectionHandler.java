package com.daldalor.AB.bin;

/**
 * Tells which asset of the AssetDataVector is selected.
 */
interface SelectionHandler {
  /**
   * Returns the index of the selected asset, or -1 when no row is selected.
   */
  public int getSelected();
}
