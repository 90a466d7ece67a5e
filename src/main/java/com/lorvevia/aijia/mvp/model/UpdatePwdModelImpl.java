/*
 * Implements the empty UpdatePwdModel and has no members or behavior of its own.
 */
package com.lorvevia.aijia.mvp.model;

public class UpdatePwdModelImpl implements UpdatePwdModel{

}
