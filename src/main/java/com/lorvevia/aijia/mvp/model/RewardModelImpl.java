/*
 * Empty implementation of RewardModel, which declares no methods to supply.
 */
package com.lorvevia.aijia.mvp.model;

public class RewardModelImpl implements RewardModel{
}
