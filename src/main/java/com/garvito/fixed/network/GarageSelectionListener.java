/*
 * Callback for a chosen list item together with its position.
 */
package com.garvito.fixed.network;

import com.garvito.fixed.base.SerializableBaseModel;

public interface GarageSelectionListener {
    void onItemSelected(SerializableBaseModel selectedItem, int position);
}
