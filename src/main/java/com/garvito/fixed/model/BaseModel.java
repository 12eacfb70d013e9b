/*
 * Empty base that makes subclasses Serializable SerializableBaseModel descendants.
 */
package com.garvito.fixed.model;

import com.garvito.fixed.base.SerializableBaseModel;

import java.io.Serializable;

public class BaseModel extends SerializableBaseModel implements Serializable {
}
