/*
 * View contract with one method that receives a KuaiQianALLBank object.
 */
package com.baidu.umbrella.iview;

import com.baidu.umbrella.bean.KuaiQianALLBank;

public interface IKuaiQianBankInfoView {

     public void setBankInfo(KuaiQianALLBank mKuaiQianBankList);
}
