/*
 * Implements the empty InsuranceModel interface, and the class has no state or behaviour.
 */
package com.lorvevia.aijia.mvp.model;

public class InsuranceModelImpl implements InsuranceModel {
}
