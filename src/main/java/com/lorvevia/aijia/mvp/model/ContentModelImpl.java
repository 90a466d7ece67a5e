/*
 * Implements the empty ContentModel interface, and the class has no state or behaviour.
 */
package com.lorvevia.aijia.mvp.model;

public class ContentModelImpl implements ContentModel {
}
