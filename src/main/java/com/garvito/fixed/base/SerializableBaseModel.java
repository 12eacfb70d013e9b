/*
 * Base for models that notify data-binding observers and can also be serialized.
 */
package com.garvito.fixed.base;

import java.io.Serializable;

public abstract class SerializableBaseModel extends android.databinding.BaseObservable implements Serializable {

}
