/*
 * Implements RepairDetailsModel, which has no methods, so the body is empty.
 */
package com.lorvevia.aijia.mvp.model;

public class RepairDetailsModelImpl implements RepairDetailsModel{
}
