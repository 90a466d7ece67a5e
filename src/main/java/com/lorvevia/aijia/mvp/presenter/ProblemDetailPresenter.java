/*
 * Contract for loading an information item's details by target id.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface ProblemDetailPresenter {
    void informationDetails(String target_id);
}
