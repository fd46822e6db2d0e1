/*
 * Callback that passes one int position to the implementer of selectedSloatPosition.
 */
package com.LorveDex.interfaces;

public interface SelectedSloatPositionInterface {

    public void selectedSloatPosition(int position);

}
