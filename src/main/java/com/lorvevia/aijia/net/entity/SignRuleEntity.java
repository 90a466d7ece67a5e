/*
 * Parsed data of the signRule response, holding one text field.
 */
package com.lorvevia.aijia.net.entity;

public class SignRuleEntity {

    private String text;

    public String getText() {
        return text;
    }
}
