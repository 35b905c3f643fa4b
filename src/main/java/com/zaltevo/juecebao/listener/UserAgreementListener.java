/*
 * Callbacks for a tapped span, given by its position, and for declining the agreement.
 */
package com.zaltevo.juecebao.listener;

public interface UserAgreementListener {

    /**
     * 回调接口
     */
    void onClickSpan(int position);

    void onDisAgree();
}
