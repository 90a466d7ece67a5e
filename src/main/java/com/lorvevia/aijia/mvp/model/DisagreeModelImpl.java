/*
 * Implements the empty DisagreeModel interface, and the class has no state or behaviour.
 */
package com.lorvevia.aijia.mvp.model;

public class DisagreeModelImpl implements DisagreeModel {
}
