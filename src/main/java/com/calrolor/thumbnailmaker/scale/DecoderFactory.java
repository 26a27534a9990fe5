/*
 * Declares a generic factory whose make method builds a T and lets reflective instantiation
 * failures propagate.
 */
package com.calrolor.thumbnailmaker.scale;

import java.lang.reflect.InvocationTargetException;

/**
 * Factory that creates decoder instances.
 */
public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException;
}
