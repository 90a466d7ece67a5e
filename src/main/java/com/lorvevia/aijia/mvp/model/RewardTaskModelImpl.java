/*
 * Empty implementation of RewardTaskModel, which declares no methods to supply.
 */
package com.lorvevia.aijia.mvp.model;

public class RewardTaskModelImpl implements RewardTaskModel{
}
