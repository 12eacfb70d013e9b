package com.garvito.fixed.network;

import com.garvito.fixed.base.SerializableBaseModel;

public interface GarageSelectionListener {
    void onGarageSelected(SerializableBaseModel selectedItem, int position);
}
