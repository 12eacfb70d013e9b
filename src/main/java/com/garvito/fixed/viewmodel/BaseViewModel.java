/*
 * Base for view models that receive the shared preferences holder and GarageApi at construction
 * from the application's static component.
 */
package com.garvito.fixed.viewmodel;

import com.garvito.fixed.CFApplication;
import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.base.SerializableBaseModel;
import com.garvito.fixed.network.GarageApi;
import com.garvito.fixed.network.ResultCallback;

public abstract class BaseViewModel extends SerializableBaseModel {
    protected ResultCallback listener;
    /**
     * Transient, so Java serialization of a model leaves out these services.
     */
    transient PreferencesHolder appService;
    transient GarageApi garageApi;

    public BaseViewModel(){
        // Requires CFApplication.component to be assigned before any view model is constructed.
        CFApplication.component.injectViewModel(this);
    }

    public void setListener(ResultCallback listener){
        this.listener = listener;
    }
}
