/*
 * Gives model objects one shared accessor for their string identifier, _id().
 */
package com.velvara.core.object.base;

public interface Identifiable {
    String _id();
}
