/*
 * Declares the membership screen's requests: member types, master base info and paying for a
 * membership.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MemberServicesPresenter {

    void memberType();

    void masterBaseInfo();

    void payMember(String money,String target_id,String pay_type);

}
