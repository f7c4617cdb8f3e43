package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 描述：检查是否是特殊渠道的bean
 */

public class CheckSpecialBean implements Serializable {

    /**
     * The uppercase names are mutable instance fields, not constants.
     */
    public String CHECK_FULL_API_NAME; //1或0 1表示用这个渠道  0表示不用
    public String CHECK_FULL_H5_NAME; //表示h5渠道的名字
    public String CHECK_FULL_QI_NAME;//表示用户渠道

}
