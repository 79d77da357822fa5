package com.vellavik.jr.base.http;

import java.io.Serializable;

/** Marks the beans that are kept as JSON. */
public interface SerializableMarker extends Serializable {
}
