/*
 * Declares no methods, so implementers need provide nothing.
 */
package com.lorvevia.aijia.mvp.model;

public interface RepairDetailsModel {
}
